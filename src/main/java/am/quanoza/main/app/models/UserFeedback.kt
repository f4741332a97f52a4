/*
 * Serializable feedback record whose id, rate and comment may each be absent.
 */
package am.quanoza.main.app.models

import kotlinx.serialization.Serializable

@Serializable
class UserFeedback(
    private val id: Int? = null,
    private val rate: Int? = null,
    private val comment: String? = null,
)
