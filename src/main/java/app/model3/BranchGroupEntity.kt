/*
 * Defines the Room row for the branch_groups table, keyed by id, with the group text stored in
 * column group_name.
 */
package app.model3

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@Entity(tableName = "branch_groups")
@TypeConverters(StringListJsonCodec::class)
data class BranchGroupEntity(
    @PrimaryKey @NonNull val id: Long,
    @ColumnInfo(name = "group_name") val group: String
)
