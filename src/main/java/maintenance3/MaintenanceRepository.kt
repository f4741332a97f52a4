package maintenance3

import app.maintenance.MaintenanceDetailsModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The server's maintenance status; implemented by MaintenanceRepositoryImpl. */
interface MaintenanceRepository {
    fun observeMaintenanceStatus(): Flow<Resource<MaintenanceDetailsModel?>>
}
