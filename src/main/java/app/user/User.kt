/*
 * Holds an account's id, mobile number, device, platform, app version and session string as one
 * immutable serializable value.
 */
package app.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The generated serializer still encodes the private properties, and the fixed serial name, not
 * this package, names the type, for example in polymorphic type tags.
 */
@Serializable
@SerialName("am.quanoza.main.domain.model.jwt.User")
 data class User constructor(
    /* 0 */
    private val appVersion: String,
    /* 1 */
    private val deviceId: Int,
    /* 2 */
    private val deviceName: String,
    /* 3 */
    private val id: Int,
    /* 4 */
    private val mobile: String,
    /* 5 */
    private val mobileOperator: String,
    /* 6 */
    private val platform: String,
    /* 7 */
    private val platformVersion: String,
    /* 8 */
    private val session: String
)
