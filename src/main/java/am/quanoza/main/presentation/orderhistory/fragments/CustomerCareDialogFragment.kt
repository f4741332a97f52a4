/*
 * Presents a bottom sheet that lists the CareModel entries passed in through its arguments and
 * reports the tapped entry to a CustomerCareListener. newInstance stores the list in the argument
 * Bundle, and getItems reads it back each time it is needed. setupViews hands the list to a
 * CareAdapter, and the value that adapter reports on a click is used as an index into the same
 * list. The listener is kept only in a field, so the host must call setListener again after the
 * fragment is recreated.
 */
package am.quanoza.main.presentation.orderhistory.fragments

import app.adapter.CareAdapter
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ImageListBinding
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.setOnDebouncedClickListener
import app.model5.CareModel
import app.resources.ThemeIds

class CustomerCareDialogFragment : BottomSheetDialogFragment() {

    private var binding: ImageListBinding? = null
    private var listener: CustomerCareListener? = null

    fun interface CustomerCareListener {
        fun onItemSelected(id: Long, name: String, phone: String)
    }

    /**
     * Reads the argument list three times. The listener is called only when one is set and the
     * entry has a carId, with careType passed as name and careTypeText as phone.
     */
    private fun notifyItemClicked(position: Int) {
        val id = getItems()?.get(position)?.carId
        val name = getItems()?.get(position)?.careType
        val phone = getItems()?.get(position)?.careTypeText

        if (listener != null && id != null) {
            listener?.onItemSelected(id, name!!, phone!!)
        }
    }

    private fun getItems(): MutableList<CareModel>? {
        // Android 13 and later use the typed overload of getParcelableArrayList, and older
        // versions use the untyped one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelableArrayList(BUNDLE_KEY, CareModel::class.java)
        } else {
            requireArguments().getParcelableArrayList(BUNDLE_KEY)
        }
    }

    private fun setupViews() {
        binding?.run {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // The value the adapter passes back is converted to Int and treated as a position in
            // the argument list.
            recyclerView.adapter = CareAdapter { id->
                notifyItemClicked(id.toInt())
            }.apply { submitList(getItems()) }

            imageView.setOnDebouncedClickListener {
                this@CustomerCareDialogFragment.dismissBottomSheetSafely()
            }
        }
    }

    fun setListener(listener: CustomerCareListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), ThemeIds.bottomSheet)
        // The sheet can be dragged and hidden, and skipCollapsed makes it hide without stopping at
        // the collapsed state.
        bottomSheetDialog.behavior.run {
            isDraggable = true
            isHideable = true
            state = 3
            skipCollapsed = true
        }

        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ImageListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Drops the references to the view binding and the host's listener when the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    companion object {
        private const val BUNDLE_KEY = "bundle-key"

        /**
         * For example, a list of three CareModel entries is stored under BUNDLE_KEY, and getItems
         * returns it from the new fragment's arguments.
         */
        fun newInstance(list: ArrayList<CareModel>): CustomerCareDialogFragment {
            val bundle = Bundle().apply {
                putParcelableArrayList(BUNDLE_KEY, list)
            }

            return CustomerCareDialogFragment().apply { arguments = bundle }
        }
    }
}
