/*
 * Builds, drops and checks the version 1 schema from one table map, so creation and validation
 * read the same column lists. Room's open helper calls createAllTables on a fresh database,
 * dropAllTables when it recreates the schema, and onValidateSchema on open. The first table whose
 * columns differ fails the open, with both maps in the message. onOpen passes the opened database
 * back to BookmarkDatabase_Impl.
 */
package bookmarks

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortanix.turkiyegazetesi.rssreader.data.local.BookmarkDatabase_Impl

/**
 * Creates, drops and validates the tables of BookmarkDatabase. RoomOpenHelper writes the
 * identity hash into room_master_table after createAllTables.
 */
class BookmarkDatabaseOpenDelegate(private val database: BookmarkDatabase_Impl) : RoomOpenHelper.Delegate(1) {

    /**
     * Each spec is a name, a type and optional constraints, separated by spaces; the first word is
     * the column name and the second its declared type, and both creation and validation take them
     * from here.
     */
    private val tables = mapOf(
        "Bookmark" to listOf("clean_spotlight INTEGER", "description TEXT", "direct_link TEXT",
            "id INTEGER", "image TEXT", "intro TEXT", "label TEXT", "release_date INTEGER",
            "seo TEXT", "title TEXT", "title_entry TEXT", "title_list TEXT", "title_short TEXT",
            "updated_at INTEGER", "intro_video_file TEXT", "writer TEXT"),
        "NotificationItem" to listOf("id INTEGER", "title TEXT", "topic_name TEXT", "image TEXT",
            "status INTEGER"),
        "DrawerMenuItems" to listOf("alias TEXT", "blank_page TEXT", "classes TEXT",
            "colour TEXT NOT NULL", "id INTEGER", "link TEXT", "links TEXT", "menu_id TEXT",
            "seo TEXT", "title TEXT", "updated_at TEXT")
    )

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // replaceFirst quotes only the name, so colour TEXT NOT NULL becomes a quoted colour
        // followed by TEXT NOT NULL; the specs are then joined with commas.
        tables.forEach { (name, columns) ->
            db.execSQL("CREATE TABLE IF NOT EXISTS `$name` (${columns.joinToString { "`" + it.replaceFirst(" ", "` ") }})")
        }
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        tables.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpened(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {}

    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    /** Each table must exist with exactly its columns, of their types. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // For colour TEXT NOT NULL the expected entry is colour to TEXT, so only names and types
        // are compared and NOT NULL is not; a missing or extra column makes the maps unequal,
        // whatever the column order.
        tables.forEach { (name, columns) ->
            val expected = columns.associate { it.substringBefore(' ') to it.split(' ')[1] }
            val found = TableInfo.read(db, name).columns.mapValues { it.value.type }
            if (found != expected) {
                return RoomOpenHelper.ValidationResult(false, "$name\n Expected: $expected\n Found: $found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
