/*
 * Serializable holder for a profile's id, mobile and name.
 */
package am.quanoza.main.app.models

import kotlinx.serialization.Serializable

@Serializable
class ProfileAccessWrapper(
    private val id: String? = null,
    val mobile: String? = null,
    val name: String? = null
)
