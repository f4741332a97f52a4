/*
 * Shows a bottom sheet with up to four action rows (edit, custom, cancel, delete), each described
 * by a parcelable button spec stored in the fragment arguments. The companion show() packs the
 * specs and shows the sheet. The caller then assigns the callback properties on the returned
 * instance. When the view is created, bindButtons reads each spec back, reveals and styles its
 * row, and wires a debounced click that runs the matching callback and then dismisses the sheet.
 * onStart expands the sheet, and onDestroyView drops the binding and every callback.
 */
package am.quanoza.main.presentation.shared.bottomsheets

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.resources.ColorRes
import app.resources.DefaultDrawableResources
import app.resources.DrawableRes
import app.resources.StyleIds
import app.ui.binding.ActionBottomSheetBinding
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.getThemeColor
import app.fragment.transition.setDrawablesIntrinsicBounds
import app.fragment.transition.setFontResource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

// Reads a Parcelable with the typed API on Android 13+ and a checked cast before it.
@Suppress("DEPRECATION")
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        // On API 33 and above the typed overload checks the stored class itself.
        getParcelable(key, T::class.java)
    } else {
        // On older releases the untyped read is narrowed with a safe cast, so a value of another
        // type yields null instead of throwing.
        getParcelable<Parcelable>(key) as? T
    }

class ActionBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so the binding?.apply in bindButtons
     * runs only while a view exists.
     */
    private var binding: ActionBottomSheetBinding? = null

    /**
     * Callbacks are read when a tap happens, not when the row is bound, so setting them after
     * show() returns still takes effect; a null callback still lets the tap dismiss the sheet.
     */
    var cancelAction: (() -> Unit)? = null
    var editAction: (() -> Unit)? = null
    var deleteAction: (() -> Unit)? = null
    var customAction: (() -> Unit)? = null

    private fun bindButtons() {
        // A missing key or a stored null gives null here, and that row's block below is skipped,
        // leaving the view as the layout defines it.
        val cancelButton = arguments?.getParcelableCompat<ActionButton.CancelButton>("cancel_button")
        val editButton = arguments?.getParcelableCompat<ActionButton.EditButton>("edit_button")
        val deleteButton = arguments?.getParcelableCompat<ActionButton.DeleteButton>("delete_button")
        val customButton = arguments?.getParcelableCompat<ActionButton.CustomButton>("custom_button")

        binding?.apply {
            if (editButton != null) {
                editTextView.visibility = View.VISIBLE
                editTextView.setFontResource(editButton.styleRes)
                editTextView.setDrawablesIntrinsicBounds(editButton.iconRes)
                editTextView.text = context?.getString(editButton.textRes)
                editTextView.setTextColor(context?.getThemeColor(editButton.colorRes)!!)

                // Taps within 600 ms of the last handled one are ignored.
                var lastClick = 0L
                // lastClick is captured by this listener alone, so each row debounces on its own:
                // taps at 1000 ms and 1400 ms handle only the first, while a tap at 1650 ms is
                // handled again.
                editTextView.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    // elapsedRealtime counts from boot and ignores wall-clock changes, so the
                    // first tap, compared against 0, passes once the device has been up for 600
                    // ms.
                    if (now - lastClick >= 600L) {
                        lastClick = now
                        // The callback runs before the dismissal starts, so it can still use the
                        // fragment's state.
                        editAction?.invoke()
                        dismissBottomSheetSafely()
                    }
                }
            }

            if (customButton != null) {
                customTextView.visibility = View.VISIBLE
                customTextView.setFontResource(customButton.styleRes)
                customTextView.setDrawablesIntrinsicBounds(customButton.iconRes)
                customTextView.text = context?.getString(customButton.textRes)
                customTextView.setTextColor(context?.getThemeColor(customButton.colorRes)!!)

                // Same per-row guard as the edit row, with its own captured timestamp.
                var lastClick = 0L
                customTextView.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClick >= 600L) {
                        lastClick = now
                        customAction?.invoke()
                        dismissBottomSheetSafely()
                    }
                }
            }

            // Rows are bound in this order, but their on-screen order comes from the layout.
            if (cancelButton != null) {
                cancelTextView.visibility = View.VISIBLE
                cancelTextView.setFontResource(cancelButton.styleRes)
                cancelTextView.setDrawablesIntrinsicBounds(cancelButton.iconRes)
                cancelTextView.text = context?.getString(cancelButton.textRes)
                cancelTextView.setTextColor(context?.getThemeColor(cancelButton.colorRes)!!)

                // Independent timestamp for the cancel row.
                var lastClick = 0L
                cancelTextView.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClick >= 600L) {
                        lastClick = now
                        cancelAction?.invoke()
                        dismissBottomSheetSafely()
                    }
                }
            }

            if (deleteButton != null) {
                deleteTextView.visibility = View.VISIBLE
                deleteTextView.setFontResource(deleteButton.styleRes)
                deleteTextView.setDrawablesIntrinsicBounds(deleteButton.iconRes)
                deleteTextView.text = context?.getString(deleteButton.textRes)
                deleteTextView.setTextColor(context?.getThemeColor(deleteButton.colorRes)!!)

                // Independent timestamp for the delete row.
                var lastClick = 0L
                deleteTextView.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClick >= 600L) {
                        lastClick = now
                        deleteAction?.invoke()
                        dismissBottomSheetSafely()
                    }
                }
            }
        }
    }

    private fun expandBottomSheet() {
        // dialog is null before creation or may be a plain dialog; in either case nothing is
        // changed.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        bottomSheetDialog.behavior.apply {
            // Fully expanded and sized to its content. With isHideable false the sheet cannot be
            // dragged into the hidden state.
            state = BottomSheetBehavior.STATE_EXPANDED
            isFitToContents = true
            isHideable = false
        }
        // Back press and an outside tap can still dismiss the dialog.
        setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The third argument is false because the fragment, not the inflater, attaches the
        // returned root.
        binding = ActionBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding and callbacks stops the fragment from holding views or the caller's
        // lambdas after its view is gone. If the view is recreated, taps only dismiss until the
        // callbacks are assigned again.
        binding = null
        cancelAction = null
        editAction = null
        deleteAction = null
        customAction = null
    }

    override fun onStart() {
        super.onStart()
        // Runs here because the dialog and its behavior exist by onStart.
        expandBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views in the binding exist only after onCreateView, so binding happens at this
        // point.
        bindButtons()
    }

    companion object {
        /**
         * Parameters left at null give no row. The returned instance is already being shown, and
         * the caller assigns its callbacks on it.
         */
        fun show(
            fragmentManager: FragmentManager,
            cancelButton: ActionButton.CancelButton? = null,
            editButton: ActionButton.EditButton? = null,
            deleteButton: ActionButton.DeleteButton? = null,
            customButton: ActionButton.CustomButton? = null
        ): ActionBottomSheetFragment {
            return ActionBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    // putParcelable accepts null, and getParcelableCompat then returns null for
                    // that key.
                    putParcelable("cancel_button", cancelButton)
                    putParcelable("edit_button", editButton)
                    putParcelable("delete_button", deleteButton)
                    putParcelable("custom_button", customButton)
                }
                // The class's simple name is used as the fragment tag.
                show(fragmentManager, ActionBottomSheetFragment::class.java.simpleName)
            }
        }
    }

    /**
     * Each subtype carries four resource ids and writes them to the parcel in a fixed order: text,
     * color, icon, style. Its CREATOR reads them back positionally, so both sides must change
     * together.
     */
    sealed class ActionButton : Parcelable {
        class CancelButton(
            val textRes: Int = StyleIds.cancel,
            val colorRes: Int = ColorRes.actionText,
            val iconRes: Int = DrawableRes.cancelIcon,
            val styleRes: Int = DefaultDrawableResources.actionStyle
        ) : ActionButton() {
            override fun describeContents(): Int = 0

            /**
             * The write order must match the read order in createFromParcel.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(textRes)
                parcel.writeInt(colorRes)
                parcel.writeInt(iconRes)
                parcel.writeInt(styleRes)
            }

            companion object CREATOR : Parcelable.Creator<CancelButton> {
                /**
                 * The constructor arguments are read in the order writeToParcel wrote them.
                 */
                override fun createFromParcel(parcel: Parcel) = CancelButton(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )

                /**
                 * Needed by the Parcelable.Creator contract for typed array creation.
                 */
                override fun newArray(size: Int) = arrayOfNulls<CancelButton>(size)
            }
        }

        class EditButton(
            val textRes: Int = StyleIds.edit,
            val colorRes: Int = ColorRes.actionText,
            val iconRes: Int = DrawableRes.editIcon,
            val styleRes: Int = DefaultDrawableResources.actionStyle
        ) : ActionButton() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(textRes)
                parcel.writeInt(colorRes)
                parcel.writeInt(iconRes)
                parcel.writeInt(styleRes)
            }

            companion object CREATOR : Parcelable.Creator<EditButton> {
                override fun createFromParcel(parcel: Parcel) = EditButton(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<EditButton>(size)
            }
        }

        /**
         * Only this subtype defaults to the delete color and icon, which sets the destructive row
         * apart.
         */
        class DeleteButton(
            val textRes: Int = StyleIds.delete,
            val colorRes: Int = ColorRes.deleteText,
            val iconRes: Int = DrawableRes.deleteIcon,
            val styleRes: Int = DefaultDrawableResources.actionStyle
        ) : ActionButton() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(textRes)
                parcel.writeInt(colorRes)
                parcel.writeInt(iconRes)
                parcel.writeInt(styleRes)
            }

            companion object CREATOR : Parcelable.Creator<DeleteButton> {
                override fun createFromParcel(parcel: Parcel) = DeleteButton(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<DeleteButton>(size)
            }
        }

        /**
         * The defaults use the same text and icon as EditButton, so a caller that needs a distinct
         * row passes its own values.
         */
        class CustomButton(
            val textRes: Int = StyleIds.edit,
            val colorRes: Int = ColorRes.actionText,
            val iconRes: Int = DrawableRes.editIcon,
            val styleRes: Int = DefaultDrawableResources.actionStyle
        ) : ActionButton() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(textRes)
                parcel.writeInt(colorRes)
                parcel.writeInt(iconRes)
                parcel.writeInt(styleRes)
            }

            companion object CREATOR : Parcelable.Creator<CustomButton> {
                /**
                 * This uses the same positional read order as the other subtypes.
                 */
                override fun createFromParcel(parcel: Parcel) = CustomButton(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<CustomButton>(size)
            }
        }
    }
}
