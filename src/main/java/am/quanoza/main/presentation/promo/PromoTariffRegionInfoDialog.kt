/*
 * Shows a dialog listing promo tariff groups, one line per region with the region in bold followed
 * by its tariffs. The companion show() puts the list into the fragment arguments and attaches the
 * dialog. onCreateDialog inflates the binding, and onStart fills the text and wires the button, so
 * both run after binding exists. onDestroyView clears it, and each helper returns early when it is
 * null.
 */
package am.quanoza.main.presentation.promo

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.TripleTextBinding
import app.fragment.transition.dismissSafely
import app.discount.model.PromoTariffGroupModel

class PromoTariffRegionInfoDialog : DialogFragment() {

    companion object {
        private const val ARG_REGION_INFO = "region_info"

        fun show(fragmentManager: FragmentManager, promoTariffGroupList: List<PromoTariffGroupModel>): PromoTariffRegionInfoDialog {
            val arguments = Bundle().apply {
                // The list is copied into an ArrayList because putParcelableArrayList accepts only
                // that type.
                putParcelableArrayList(ARG_REGION_INFO, ArrayList(promoTariffGroupList))
            }
            return PromoTariffRegionInfoDialog().apply {
                this.arguments = arguments
            }.also { dialog ->
                dialog.show(fragmentManager, PromoTariffRegionInfoDialog::class.java.simpleName)
            }
        }
    }

    private var binding: TripleTextBinding? = null

    private fun bindRegionInfo() {
        val binding = binding ?: return

        val regions = requireArguments().getParcelableArrayList<PromoTariffGroupModel>(ARG_REGION_INFO)

        // When the argument is absent the text is set to null and the field stays empty.
        binding.secondText.text = regions?.let { buildRegionText(it) }
    }

    private fun setupConfirmButton() {
        val binding = binding ?: return

        /** Ignores clicks that come within 600 ms of the previous one. */
        binding.confirmButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime < 600L) return
                lastClickTime = now
                dismissSafely()
            }
        })
    }

    // Function for building the region text
    private fun buildRegionText(connectedRegions: List<PromoTariffGroupModel>): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder()

        // Using TypedValue to convert 16dp to pixels

        val indentInDp = 16f
        // The conversion uses the current display density and truncates to whole pixels, e.g. 16dp
        // at density 2.0 gives 32px and at 1.5 gives 24px.
        val indentInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            indentInDp,
            requireContext().resources.displayMetrics
        ).toInt()

        connectedRegions.forEach { group ->
            // Combine region and tariffs into one line
            val regionLine = "${group.region} - ${group.tariffs.joinToString(", ")}\n"

            // LeadingMarginSpan.Standard(0, indentInPx) keeps the first line at the left edge and
            // indents only wrapped lines, so a long tariff list hangs under the region.
            val spannableLine = SpannableString(regionLine)

            // 1. Make region bold
            spannableLine.setSpan(
                StyleSpan(android.graphics.Typeface.BOLD),
                0, // Start index
                group.region.length, // End index (only the region)
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 2. Indentation for the entire line (starting from the left)
            spannableLine.setSpan(
                LeadingMarginSpan.Standard(0, indentInPx),
                0, // Entire line
                spannableLine.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Append the line to the builder
            spannableBuilder.append(spannableLine)
        }

        return spannableBuilder
    }

    /**
     * The binding is created here rather than in onCreateView and lives inside the AlertDialog,
     * which is why content is bound in onStart.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        val builder = AlertDialog.Builder(activity)

        val inflater = requireActivity().layoutInflater
        binding = TripleTextBinding.inflate(inflater)

        builder.setView(binding!!.root)

        val dialog = builder.create()
        // With a transparent window only the inflated layout's own background shows.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent) // transparent background

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * onStart runs after onCreateDialog and again on each return to the foreground, so the text
     * and a fresh click listener are set each time.
     */
    override fun onStart() {
        super.onStart()
        bindRegionInfo()
        setupConfirmButton()
    }
}
