/*
 * Shows a bottom sheet that lets the user get an image from the camera or the gallery. The
 * ImagePicker is built in onViewCreated with this fragment and onImageChosen as its callback. Taps
 * on the two views are handed to the picker. When a result comes back, its file name and two sizes
 * go to the registered listener, and the sheet is dismissed.
 */
package am.quanoza.main.presentation.settings.profile.imagePicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.CardHeaderBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.setOnDebouncedClickListener
import app.imagepicker.ImagePicker
import java.util.Calendar

class BottomSheetChooseUploadWayFragment : BottomSheetDialogFragment() {

    interface OnImageChosenListener {
        fun onImageChosen(fileName: String, length: Int, width: Int)
    }

    private var listener: OnImageChosenListener? = null

    /**
     * Called by the picker with its result. It forwards the result only if a listener is set, but
     * dismisses the sheet either way, so a result with no listener is dropped.
     */
    private fun onImageChosen(fileName: String, length: Int, width: Int) {
        listener?.onImageChosen(fileName, length, width)
        dismissBottomSheetSafely()
    }

    /**
     * Returns this fragment, so it can be chained after newInstance(). A later call replaces the
     * earlier listener.
     */
    fun setImageChosenListener(listener: OnImageChosenListener) = apply {
        this.listener = listener
    }

    private var binding: CardHeaderBinding? = null
    private var presenter: ImagePicker? = null
    /**
     * Both calls pass through the null-safe binding and presenter, so they do nothing until
     * onViewCreated has set them. A camera tap goes through requestCameraPermission and not
     * straight to a capture.
     */
    private fun bindClickListeners() {
        binding?.apply {
            cameraImageView.setOnDebouncedClickListener {
                presenter?.requestCameraPermission()
            }
            galleryImageView.setOnDebouncedClickListener {
                presenter?.launchImagePicker()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardHeaderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Clearing both drops the references to the destroyed view and to the picker that holds this
     * fragment. The next view builds a new picker.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built once the view exists, since the picker is given this fragment. The current time in
        // milliseconds is added to the default name before its extension, so each new view gets a
        // different file name.
        presenter = ImagePicker(
            fragment = this,
            fileName = "gg_profile${Calendar.getInstance().timeInMillis}.jpg",
            useFrontCamera = true,
            callback = ::onImageChosen
        )
        bindClickListeners()
    }

    companion object {
        fun newInstance() = BottomSheetChooseUploadWayFragment()
    }

}
