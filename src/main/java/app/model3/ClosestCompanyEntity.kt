/*
 * Defines the Room row for the closest_companies table, keyed by id. The nullable groups list is
 * stored through StringListJsonCodec as one JSON text column.
 */
package app.model3

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@Entity(tableName = "closest_companies")
@TypeConverters(StringListJsonCodec::class)
data class ClosestCompanyEntity(
    @PrimaryKey @NonNull val id: Long,
    val name: String,
    val phoneNumber: String,
    val companyId: Long,
    val streetMame: String?,
    val description: String?,
    val category: Long?,
    val avatarUrl: String?,
    val groups: List<String>?,
    val distance: Float,
    val rate: Long?,
    val lat: Double,
    val lng: Double
)
