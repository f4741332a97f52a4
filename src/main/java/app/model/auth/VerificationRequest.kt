/*
 * Serializable verification request whose eleven fields are all optional strings that default to
 * null, each named by its SerialName key. Because they are private vars, only deviceUUID and
 * mobile can be changed after construction.
 */
package app.model.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.auth.VerificationRequestModel")
class VerificationRequest(
    @SerialName("mobile") private var mobile: String? = null,
    @SerialName("password") private var password: String? = null,
    @SerialName("code") private var code: String? = null,
    @SerialName("hash") private var hash: String? = null,
    @SerialName("deviceName") private var deviceName: String? = null,
    @SerialName("deviceModel") private var deviceModel: String? = null,
    @SerialName("pushID") private var pushID: String? = null,
    @SerialName("platform") private var platform: String? = null,
    @SerialName("platformVersion") private var platformVersion: String? = null,
    @SerialName("appVersion") private var appVersion: String? = null,
    @SerialName("deviceUUID") private var deviceUUID: String? = null
)  {
    /**
     * Changes this instance and returns it rather than a copy, so setMobile can follow in the same
     * chained expression, e.g. VerificationRequest().setDeviceUUID(id).setMobile(phone).
     */
    fun setDeviceUUID(deviceUUID: String?): VerificationRequest {
        this.deviceUUID = deviceUUID
        return this
    }

    fun setMobile(mobile: String?): VerificationRequest {
        this.mobile = mobile
        return this
    }
}
