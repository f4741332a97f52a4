/*
 * Implements the Room database over the branch_groups and closest_companies tables. An open
 * delegate creates, drops and validates the version 1 schema, and an invalidation tracker watches
 * both tables. Two DAOs are built lazily against this instance. Schema validation compares the
 * expected column layout with what SQLite reports and rejects the open at the first difference.
 * Each DAO getter hands out one shared instance.
 */
package am.quanoza.main.data.room.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.branches.BranchGroupDao
import dao.BranchGroupDao_Impl
import dao.ClosestCompanyDao
import dao.ClosestCompanyDao_Impl
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class GGDatabase_Impl : GGDatabase() {
  /**
   * Built on the first call to getBranchGroupDao and reused after that; Kotlin's default lazy is
   * synchronized, so concurrent first calls still create a single instance.
   */
  private val branchGroupDaoLazy: Lazy<BranchGroupDao> = lazy {
    BranchGroupDao_Impl(this)
  }

  /**
   * Follows the same rule of a single instance built lazily, here for getClosestCompanyDao.
   */
  private val closestCompanyDaoLazy: Lazy<ClosestCompanyDao> = lazy {
    ClosestCompanyDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must match the version in the @Database annotation. The first hash string is also
    // the value createAllTables stores in room_master_table, so the two must change together.
    val openDelegate = object : RoomOpenDelegate(1, "56d80ede7541d011c0db559d0b4cfcc0",
        "f030b71138249b09953eb79c8d27f986") {
      override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `branch_groups` (`id` INTEGER NOT NULL, `group_name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // The nullability here must agree with the expected TableInfo built in onValidateSchema,
        // or a freshly created database fails validation; for example distance, lat and lng are
        // NOT NULL REAL in both places, while rate and category may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `closest_companies` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `companyId` INTEGER NOT NULL, `streetMame` TEXT, `description` TEXT, `category` INTEGER, `avatarUrl` TEXT, `groups` TEXT, `distance` REAL NOT NULL, `rate` INTEGER, `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`id`))")
        // INSERT OR REPLACE on a fixed id keeps a single row holding the current identity hash,
        // even if createAllTables runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '56d80ede7541d011c0db559d0b4cfcc0')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        // Only the two entity tables are dropped; room_master_table stays and is rewritten by the
        // next createAllTables.
        connection.execSQL("DROP TABLE IF EXISTS `branch_groups`")
        connection.execSQL("DROP TABLE IF EXISTS `closest_companies`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Prepares the invalidation tracker on this connection on every open, so table-change
        // notifications work for later queries.
        internalInitInvalidationTracker(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears FTS sync triggers before any migration runs.
        dropFtsSyncTriggers(connection)
      }

      // Reads each table's actual layout with TableInfo.read and compares it to the expected
      // layout. It checks branch_groups first and returns at the first mismatch, so a broken
      // closest_companies is reported only once branch_groups matches. The failure message carries
      // both layouts.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsBranchGroups: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The Column arguments are name, SQL type, not-null flag, primary-key position, default
        // value and origin; position 1 makes id the only key column, and 0 means the column is not
        // in the key.
        _columnsBranchGroups.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBranchGroups.put("group_name", TableInfo.Column("group_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBranchGroups: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBranchGroups: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBranchGroups: TableInfo = TableInfo("branch_groups", _columnsBranchGroups,
            _foreignKeysBranchGroups, _indicesBranchGroups)
        val _existingBranchGroups: TableInfo = TableInfo.Companion.read(connection, "branch_groups")
        if (!_infoBranchGroups.equals(_existingBranchGroups)) {
          return RoomOpenDelegate.ValidationResult(false,
              "branch_groups(am.quanoza.main.data.room.roommodelentity.BranchGroupEntity).\n Expected:\n" +
              _infoBranchGroups + "\n Found:\n" + _existingBranchGroups)
        }
        val _columnsClosestCompanies: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsClosestCompanies.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClosestCompanies.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClosestCompanies.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClosestCompanies.put("companyId", TableInfo.Column("companyId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // streetMame must match the spelling in the CREATE statement exactly; renaming it in only
        // one place fails validation.
        _columnsClosestCompanies.put("streetMame", TableInfo.Column("streetMame", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClosestCompanies.put("description", TableInfo.Column("description", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClosestCompanies.put("category", TableInfo.Column("category", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClosestCompanies.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClosestCompanies.put("groups", TableInfo.Column("groups", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClosestCompanies.put("distance", TableInfo.Column("distance", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClosestCompanies.put("rate", TableInfo.Column("rate", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClosestCompanies.put("lat", TableInfo.Column("lat", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClosestCompanies.put("lng", TableInfo.Column("lng", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty, so the expected layout has no foreign keys and no indices.
        val _foreignKeysClosestCompanies: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesClosestCompanies: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoClosestCompanies: TableInfo = TableInfo("closest_companies",
            _columnsClosestCompanies, _foreignKeysClosestCompanies, _indicesClosestCompanies)
        val _existingClosestCompanies: TableInfo = TableInfo.Companion.read(connection,
            "closest_companies")
        if (!_infoClosestCompanies.equals(_existingClosestCompanies)) {
          return RoomOpenDelegate.ValidationResult(false,
              "closest_companies(am.quanoza.main.data.room.roommodelentity.ClosestCompanyEntity).\n Expected:\n" +
              _infoClosestCompanies + "\n Found:\n" + _existingClosestCompanies)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return openDelegate
  }

  /**
   * Tracks writes to branch_groups and closest_companies so that observers of either table hear of
   * changes. The names must match the created tables exactly.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty: no shadow tables or views are mapped onto the tracked tables.
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "branch_groups",
        "closest_companies")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports it needs.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    typeConvertersMap.put(BranchGroupDao::class, BranchGroupDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ClosestCompanyDao::class, ClosestCompanyDao_Impl.getRequiredConverters())
    return typeConvertersMap
  }

  /**
   * Returns an empty set, so no auto-migration specs are required.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return autoMigrationSpecsSet
  }

  /**
   * Returns no migrations; the specs map passed in is not read.
   */
  public override fun createAutoMigrations(
      autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
  ): List<Migration> {
    val autoMigrations: MutableList<Migration> = mutableListOf()
    return autoMigrations
  }

  public override fun getBranchGroupDao(): BranchGroupDao = branchGroupDaoLazy.value

  public override fun getClosestCompanyDao(): ClosestCompanyDao = closestCompanyDaoLazy.value
}
