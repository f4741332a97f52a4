/*
 * One region and car type pair, decoded from the remote-config JSON list.
 */
package am.quanoza.main.app.data.defaults

import kotlinx.serialization.Serializable

@Serializable
data class DefaultType (val region:Int,val type:Int)
