/*
 * Converts an invoice base response into ParcelableComboDetails and replaces each absent field
 * with a fixed fallback. Each nested invoice becomes an InvoiceModel through SummaryMapper's
 * shared instance, and one instance built in the static block serves all callers.
 */
package app.mapping2;

import java.util.ArrayList;
import java.util.List;

import app.invoice.InvoiceBaseResponseModel;
import app.invoice.InvoiceResponseModel;
import mapper.Mapper;
import models.ParcelableComboDetails;

public final class DetailMapper implements Mapper
{
	static public final DetailMapper INSTANCE;

	private DetailMapper()
	{
	}

	@Override
	public Object map(Object it)
	{
		// The cast is unchecked, so an argument that is not an InvoiceBaseResponseModel throws
		// ClassCastException, while null passes the cast and reaches the null branch.
		return mapDetail((InvoiceBaseResponseModel) it);
	}

	public ParcelableComboDetails mapDetail(InvoiceBaseResponseModel it)
	{
		if (it == null) {
			// Every parameter takes its declared default; those defaults need not match the
			// sentinels used below.
			return new ParcelableComboDetails();
		} else {

			// Absent numbers become -1 (a null total gives -1.0), absent strings become empty and
			// absent flags become false.
			double total = it.getTotal() != null ? it.getTotal() : (double)-1;

			boolean online = it.getOnline() != null ? it.getOnline() : false;

			int rating;
			Integer ratingValue = it.getRating();
			if (ratingValue == null)
				rating = -1;
			else
				rating = ratingValue.intValue();

			String comment = (String) (it.getComment() != null ?it.getComment() : "");

			long orderId = it.getOrderId() != null ? it.getOrderId() : -1L;

			String currency = (String) (it.getCurrency() != null ? it.getCurrency(): "");

			String completed = (String) (it.getCompleted() != null? it.getCompleted() : "");

			boolean blacklisted = it.getBlacklisted() != null ? it.getBlacklisted() : false;

			ArrayList detail = new ArrayList();

			Iterable<InvoiceResponseModel> invoices = it.getInvoice();

			// A null invoice list yields an empty detail list, not null, and null elements inside
			// the list still map to a default InvoiceModel.
			if (invoices != null) {
				for (InvoiceResponseModel invoice : invoices)
					detail.add(SummaryMapper.INSTANCE.mapSummary(invoice));
			}

			return new ParcelableComboDetails(total, online, rating, comment, orderId, currency, completed, blacklisted, (List)detail);
		}
	}

	static
	{
		INSTANCE = new DetailMapper();
	}
}
