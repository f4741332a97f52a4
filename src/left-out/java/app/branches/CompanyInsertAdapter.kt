/*
 * Writes ClosestCompanyEntity rows into the closest_companies table with an INSERT OR REPLACE
 * statement, so a row that conflicts on a key is overwritten. Room prepares the SQL from
 * createQuery once and then calls bind per entity, filling the thirteen placeholders in the same
 * order as the column list.
 */
package app.branches

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.model3.ClosestCompanyEntity
import app.model3.StringListJsonCodec

class CompanyInsertAdapter : EntityInsertAdapter<ClosestCompanyEntity>() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `closest_companies` " +
            "(`id`,`name`,`phoneNumber`,`companyId`,`streetMame`,`description`,`category`,`avatarUrl`,`groups`,`distance`,`rate`,`lat`,`lng`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: ClosestCompanyEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.phoneNumber)
        statement.bindLong(4, entity.companyId)
        // Nullable fields are bound as SQL NULL explicitly, since the typed bind calls take
        // non-null values.
        if (entity.streetName == null) statement.bindNull(5) else statement.bindText(5, entity.streetName)
        if (entity.description == null) statement.bindNull(6) else statement.bindText(6, entity.description)
        if (entity.category == null) statement.bindNull(7) else statement.bindLong(7, entity.category)
        if (entity.avatarUrl == null) statement.bindNull(8) else statement.bindText(8, entity.avatarUrl)
        // The groups list is stored as one JSON text column; a null encoding becomes NULL.
        val groupsJson = StringListJsonCodec.encode(entity.groups)
        if (groupsJson == null) statement.bindNull(9) else statement.bindText(9, groupsJson)
        statement.bindDouble(10, entity.distance)
        if (entity.rate == null) statement.bindNull(11) else statement.bindLong(11, entity.rate)
        statement.bindDouble(12, entity.lat)
        statement.bindDouble(13, entity.lng)
    }
}
