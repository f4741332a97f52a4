/*
 * Single-method callback that receives an invoice bottom sheet dialog instance.
 */
package app.orderhistory.listeners;

import am.quanoza.main.presentation.orderhistory.fragments.InvoiceBottomSheetDialog;

public interface InvoiceSheetListener {
    void onInvoiceSheet(InvoiceBottomSheetDialog invoiceBottomSheetDialog);
}
