/*
 * Shows a trip invoice in an expanded bottom sheet and lets the user share it as a PDF. When the
 * view is created, the invoice record is read from the "INVOICE_DATA" argument into invoiceData.
 * Its lines go to a list adapter, and its total goes into the amount field. A share tap shows a
 * progress bar and asks TripInvoiceViewModel for the invoice page, passing the device's time zone
 * offset. The first callback passes the file to a chooser intent, and the second callback only
 * hides the progress bar.
 */
package am.quanoza.main.presentation.orderhistory.fragments

import analytics.Analytics
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.InfoAdapter
import app.billing.TripInvoiceViewModel
import app.fragment.transition.DistanceFormatter
import app.money.formatCurrency
import app.resources.StyleIds
import app.resources.ThemeIds
import app.ui.binding.DialogInvoiceBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import models.ParcelableComboDetails

/**
 * The annotation names BottomSheetDialogFragment as the base that Hilt's generated superclass
 * extends, so viewModels() can supply an injected view model.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class InvoiceBottomSheetDialog : Hilt_InvoiceBottomSheetDialog() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why later callbacks reach it
     * through binding?.
     */
    private var binding: DialogInvoiceBinding? = null
    /**
     * Filled only from the fragment arguments in loadInvoiceData, then read by setupViews and
     * shareInvoice.
     */
    private var invoiceData: ParcelableComboDetails? = null
    private val viewModel: TripInvoiceViewModel by viewModels()

    companion object {
        /**
         * Creates a new instance of the dialog with the given arguments.
         *
         * @param args Bundle containing the invoice data.
         * @return InvoiceBottomSheetDialog instance.
         */
        fun newInstance(args: Bundle): InvoiceBottomSheetDialog {
            // Arguments survive fragment recreation, so the invoice is read from them rather than
            // kept in a constructor field.
            return InvoiceBottomSheetDialog().apply {
                arguments = args
            }
        }

        private fun onShareClick(dialog: InvoiceBottomSheetDialog) {
            dialog.shareInvoice()
        }

        private fun hideProgress(binding: DialogInvoiceBinding) {
            binding.progress.isVisible = false
        }

        // A null file is passed on unchanged, and sharePdf returns early for it.
        private fun onPdfReady(dialog: InvoiceBottomSheetDialog, file: File?) {
            dialog.sharePdf(file)
        }
    }

    private fun loadInvoiceData() {
        binding?.apply {
            arguments?.also { bundle ->
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("INVOICE_DATA", ParcelableComboDetails::class.java)
                } else {
                    bundle.getSerializable("INVOICE_DATA") as? ParcelableComboDetails
                };
                if (result != null) {
                    invoiceData = result
                }
            }
            if (invoiceData != null) {
                // This mutates the invoice list held by the deserialized argument, so entries with
                // an price of -1.0 are never shown.
                (invoiceData!!.invoice as MutableList).removeIf { it.price == -1.0 };
                // The adapter gets the invoice currency so it can format each row's price.
                val adapter = InfoAdapter(invoiceData!!.currency);
                recycler.adapter = adapter
                // isInvisible keeps the label's space in the layout, so an unpaid invoice doesn't
                // shift the other views.
                paidLabel.isInvisible = !invoiceData!!.paid
                adapter.submitList(invoiceData!!.invoice)
            }
        }
    }

    private fun setupViews() {
        binding?.apply {
            recycler.apply {
                // setHasFixedSize tells RecyclerView that adapter changes do not resize the list
                // itself.
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
                setHasFixedSize(true)
            }
            // Relies on loadInvoiceData having set invoiceData first. The amount goes through
            // DistanceFormatter before the currency is applied.
            val formatted = DistanceFormatter.format(invoiceData!!.amount);
            amountView.text = formatted.formatCurrency(invoiceData!!.currency);
        }
    }

    private fun setupShareButton() {
        binding?.apply {
            // Ignores repeated taps within 600 ms of the last accepted one.
            var lastClickTime = 0L
            btnShare.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    onShareClick(this@InvoiceBottomSheetDialog)
                }
            }
        }
    }

    /**
     * Handles the share button click, generating and sharing the invoice as a PDF.
     */
    private fun shareInvoice() {
        val data = invoiceData ?: return;
        val binding = this.binding ?: return;
        binding.progress.isVisible = true;

        // The "Z" pattern formats with the device's default time zone, not the calendar's GMT
        // zone, so a device at GMT+4 sends "+0400".
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        val offset = SimpleDateFormat("Z").format(calendar.time);

        viewModel.loadInvoicePage(
            data.dateMillis,
            offset,
            { onPdfReady(this, it) },
            { hideProgress(binding) }
        );
    }

    /**
     * Shares the generated PDF file via an intent.
     *
     * @param file The PDF file to share.
     */
    private fun sharePdf(file: File?) {
        if (file == null) {
            return;
        }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            // The authority must match a FileProvider declared by the app, and the file must lie
            // under a path it exposes, or getUriForFile throws IllegalArgumentException.
            putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                requireContext(),
                "am.quanoza.main.fileprovider",
                file
            ))
            putExtra(Intent.EXTRA_SUBJECT, resources.getString(StyleIds.shareTitle) + "...");
            putExtra(Intent.EXTRA_TEXT, resources.getString(StyleIds.shareTitle) + "...");
        }
        // This is the success path, so the progress bar shown by shareInvoice is hidden here
        // before the chooser opens.
        binding?.progress?.isVisible = false;
        startActivity(Intent.createChooser(shareIntent, resources.getString(StyleIds.shareTitle)));
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(
            requireContext(),
            ThemeIds.bottomSheetDialog
        );
        dialog.behavior.isDraggable = true;
        dialog.behavior.isHideable = true;
        // With skipCollapsed, dragging the sheet down hides it directly instead of stopping at a
        // collapsed peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED;
        dialog.behavior.skipCollapsed = true;
        return dialog;
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent, and the fragment attaches the returned root
        // itself.
        binding = DialogInvoiceBinding.inflate(layoutInflater);
        return binding?.root;
    }

    override fun onDestroyView() {
        super.onDestroyView();
        // Clearing both drops references to the destroyed view and its data. A view created again
        // reloads them from the arguments.
        binding = null;
        invoiceData = null;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupViews and the share flow read invoiceData, so loadInvoiceData must
        // run first.
        loadInvoiceData();
        setupViews();
        setupShareButton();
        // Logged each time the view is created, so recreating the view logs the event again.
        Analytics.logEvent("show_invoice");
    }
}
