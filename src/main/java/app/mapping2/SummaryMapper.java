/*
 * Converts one invoice response into an InvoiceModel and substitutes a fallback for each absent
 * field. One instance, built in the static block, serves all callers.
 */
package app.mapping2;

import app.invoice.InvoiceResponseModel;
import mapper.Mapper;
import models.InvoiceModel;

public final class SummaryMapper implements Mapper
{
	static public final SummaryMapper INSTANCE;

	private SummaryMapper()
	{
	}

	@Override
	public Object map(Object it)
	{
		// The cast is unchecked, so an argument that is not an InvoiceResponseModel throws
		// ClassCastException.
		return mapSummary((InvoiceResponseModel)it);
	}

	public InvoiceModel mapSummary(InvoiceResponseModel it)
	{
		if (it == null) {
			// Every parameter takes its declared default.
			return new InvoiceModel();
		} else {

			// Null integer fields become -1, so an invoice with no id maps to id -1; price and
			// metric fall back to -1.0 in the same way.
			int id = it.getId() != null ? it.getId() : -1;
			int unit = it.getUnit() != null ? it.getUnit() : -1;
			int order = it.getOrder() != null ? it.getOrder() : -1;

			double price = it.getPrice() != null ? it.getPrice() : (double)-1;

			double metric = it.getMetric() != null ? it.getMetric() : (double)-1;

			Boolean discountValue = it.getDiscount();

			boolean discount;


			// A null discount counts as false.
			if (discountValue == null)
				discount = false;
			else
				discount = discountValue.booleanValue() ? true : false;

			String displayName = it.getDisplayName() != null ? it.getDisplayName() : "";

			return new InvoiceModel(id, unit, order, price, metric, discount, displayName);
		}
	}

	static
	{
		INSTANCE = new SummaryMapper();
	}


}
