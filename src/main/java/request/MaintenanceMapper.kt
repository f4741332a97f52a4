package request

import app.maintenance.MaintenanceDetailsModel
import mapper.Mapper
import maintenance.MaintenanceResponseModel

/** The maintenance message and its Retry-After time (epoch seconds), copied as they come. */
object MaintenanceMapper : Mapper<MaintenanceResponseModel?, MaintenanceDetailsModel?> {
    override fun map(input: MaintenanceResponseModel?): MaintenanceDetailsModel? =
        input?.let { MaintenanceDetailsModel(it.message, it.retryAfter) }
}
