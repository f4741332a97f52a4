/*
 * Holds one saved address: its id, coordinates, address text, comment, kind and name, each
 * nullable.
 */
package app.favorite

import app.address.chooser.AddressKind

data class FavoriteAddressModel(val favId: Int?, val favLng: Double?, val favLat: Double?,
                                val favAddress: String?, val favComment: String?,
                                val favType: AddressKind?, val favName:String?)
