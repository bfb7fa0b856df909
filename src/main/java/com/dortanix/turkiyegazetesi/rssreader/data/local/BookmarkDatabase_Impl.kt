/*
 * Concrete Room database that builds the SQLite open helper, tracks three tables for change
 * notifications and lazily creates one bookmark DAO. The open delegate calls onOpened, which
 * stores the database and starts the invalidation tracker, so queries rely on that callback having
 * run. clearAllTables empties all three tables in one transaction, then reclaims file space.
 */
package com.dortanix.turkiyegazetesi.rssreader.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import bookmarks.BookmarkDao
import bookmarks.BookmarkDao_Impl
import bookmarks.BookmarkDatabaseOpenDelegate

class BookmarkDatabase_Impl : BookmarkDatabase() {
  @Volatile
  @JvmField
  var _bookmarkDao: BookmarkDao_Impl? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        BookmarkDatabaseOpenDelegate(this), "f8aa06f912f26903c72d3a3bc74468e4",
        "11ed9709e82dbddc97be53d4c5204f94")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Both maps are empty, so only the three listed tables raise invalidations, with no shadow
   * tables or views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mapOf(),
      mapOf(), "Bookmark", "DrawerMenuItems", "NotificationItem")

  public override fun clearAllTables() {
    // Throws on the main thread unless the configuration allowed main-thread queries, since the
    // deletes and VACUUM block on disk I/O.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `Bookmark`")
      _db.execSQL("DELETE FROM `DrawerMenuItems`")
      _db.execSQL("DELETE FROM `NotificationItem`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs in finally, even after a failed delete; the checkpoint flushes the write-ahead log,
      // and VACUUM waits until no outer transaction is open because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = mutableMapOf()
    _typeConvertersMap.put(BookmarkDao::class.java, BookmarkDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /** Called by the open delegate: the database's own fields are protected. */
  fun onOpened(db: SupportSQLiteDatabase) {
    mDatabase = db
    internalInitInvalidationTracker(db)
  }

  // Creates the DAO once, guarded by the database instance lock.
  override val bookmarkDao: BookmarkDao
    get() {
      // The field is volatile and read once here; the check inside the lock repeats it because
      // another thread may have created the DAO while this one waited.
      val dao = _bookmarkDao
      if (dao != null) {
        return dao
      }
      synchronized(this) {
        if (_bookmarkDao == null) {
          _bookmarkDao = BookmarkDao_Impl(this)
        }
        return _bookmarkDao!!
      }
    }
}
