package maintenance3

import am.quanoza.main.data.network.api.MaintenanceApi
import app.auth.ChainInterceptor
import request.MaintenanceMapper

class MaintenanceRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val maintenanceApi: MaintenanceApi
) : MaintenanceRepository {

    /**
     * The API call is passed to networkHelper with MaintenanceMapper instead of being called
     * directly; the body comes without the ResponseModel envelope.
     */
    override fun observeMaintenanceStatus() = networkHelper.proceedWithoutWrapper(MaintenanceMapper) {
        maintenanceApi.getMaintenanceData()
    }
}
