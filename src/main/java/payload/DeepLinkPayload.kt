/*
 * Decodes a JSON payload holding one optional deep-link value, which is null when its key is
 * absent.
 */
package payload

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeepLinkPayload(@SerialName("deep_link_sub1") val value: String? = null)
