package maintenance3

import am.quanoza.main.data.network.api.MaintenanceApi
import app.auth.ChainInterceptor
import request.DefaultRequestPolicy

class MaintenanceRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val maintenanceApi: MaintenanceApi
) : MaintenanceRepository {

    /**
     * The API call is passed to networkHelper.proceed with DefaultRequestPolicy instead of being
     * called directly.
     */
    override fun getMaintenanceData() = networkHelper.proceed(DefaultRequestPolicy) {
        maintenanceApi.getMaintenanceData()
    }
}
