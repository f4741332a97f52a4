/*
 * Serializable class with no properties, so it serializes as an empty JSON object.
 */
package am.quanoza.main.app.models.yerevanzones

import kotlinx.serialization.Serializable

@Serializable
class Message
