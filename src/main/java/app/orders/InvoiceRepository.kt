/*
 * Contract for loading one invoice's combo details as a flow of Resource states.
 */
package app.orders

import kotlinx.coroutines.flow.Flow
import models.ParcelableComboDetails
import resource.Resource

interface InvoiceRepository {
    fun getInvoiceDetails(invoiceId: Long): Flow<Resource<ParcelableComboDetails>>
}
