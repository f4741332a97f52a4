/*
 * Declares a serializable class with no properties, so it encodes with no fields.
 */
package am.quanoza.main.app.models.yerevanzones

import kotlinx.serialization.Serializable

@Serializable
class Properties
