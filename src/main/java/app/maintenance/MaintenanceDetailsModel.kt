/*
 * Carries an optional maintenance message and retry time in epoch seconds.
 */
package app.maintenance

data class MaintenanceDetailsModel(
    val message: String?,
    val retryAfterEpochSeconds: Long?
)
