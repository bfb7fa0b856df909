/*
 * Implements BookmarkDao over Room with plain SQL through two helpers: readAll walks every row of
 * a table in rowid order through a per-row cursor lambda, and replaceAll deletes a table's rows
 * and inserts new ones inside one transaction. Column names here must match the ones
 * BookmarkDatabaseOpenDelegate creates, because reads look them up by name and writes list them in
 * the INSERT. The image and writer fields are stored as text through the two converters, so a read
 * decodes exactly what the last replace encoded.
 */
package bookmarks

import android.database.Cursor
import androidx.room.RoomDatabase
import com.dortanix.turkiyegazetesi.rssreader.data.local.ImageTypeConverter
import com.dortanix.turkiyegazetesi.rssreader.data.local.WriterTypeConverter
import com.dortanix.turkiyegazetesi.rssreader.domain.model.ItemA
import com.dortanix.turkiyegazetesi.rssreader.domain.model.NotificationItem

/**
 * Written by hand, as the Room compiler would: plain SQL with bound values.
 */
class BookmarkDao_Impl(private val __db: RoomDatabase) : BookmarkDao {
    private val __imageTypeConverter = ImageTypeConverter()
    private val __writerTypeConverter = WriterTypeConverter()

    /**
     * Columns are looked up by name, so the argument order must follow ItemA's constructor, not
     * the table's column order; a column missing from the table throws instead of shifting values.
     */
    override fun getBookmarks(): List<ItemA> = readAll("Bookmark") {
        ItemA(bool("clean_spotlight"), string("description"), string("direct_link"), int("id"),
            __imageTypeConverter.fromString(string("image")), string("intro"), string("label"),
            int("release_date"), string("seo"), string("title"), string("title_entry"),
            string("title_list"), string("title_short"), int("updated_at"),
            string("intro_video_file"), __writerTypeConverter.fromString(string("writer")))
    }

    /**
     * Each item becomes a list of column-value pairs in a fixed order; the names build the
     * INSERT's column list and the values are bound as arguments, never pasted into the SQL text.
     */
    override fun replaceBookmarks(bookmarks: List<ItemA>) = replaceAll("Bookmark", bookmarks.map {
        listOf("clean_spotlight" to it.clean_spotlight, "description" to it.description,
            "direct_link" to it.direct_link, "id" to it.id,
            "image" to __imageTypeConverter.toString(it.image), "intro" to it.intro,
            "label" to it.label, "release_date" to it.release_date, "seo" to it.seo,
            "title" to it.title, "title_entry" to it.title_entry, "title_list" to it.title_list,
            "title_short" to it.title_short, "updated_at" to it.updated_at,
            "intro_video_file" to it.intro_video_file,
            "writer" to __writerTypeConverter.toString(it.writer))
    })

    override fun getNotificationItems(): List<NotificationItem> = readAll("NotificationItem") {
        NotificationItem(int("id"), string("title"), string("topic_name"), string("image"), bool("status"))
    }

    override fun replaceNotificationItems(items: List<NotificationItem>) =
        replaceAll("NotificationItem", items.map {
            listOf("id" to it.id, "title" to it.title, "topic_name" to it.topic_name,
                "image" to it.image, "status" to it.status)
        })

    /**
     * Rows come back in the order the last replaceAll inserted them; generateSequence stops at the
     * first null, and use closes the cursor even if a row lambda throws.
     */
    private fun <T> readAll(table: String, row: Cursor.() -> T): List<T> =
        __db.query("SELECT * FROM `$table` ORDER BY rowid", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.row() else null }.toList()
        }

    /** Deletes every row of the table and inserts the given rows, in one transaction. */
    private fun replaceAll(table: String, rows: List<List<Pair<String, Any?>>>) =
        __db.runInTransaction {
            // If any insert throws, runInTransaction ends without marking success, so the delete
            // is rolled back and the old rows stay.
            val db = __db.openHelper.writableDatabase
            db.execSQL("DELETE FROM `$table`")
            // A NotificationItem row of five pairs gives, with names quoted, INSERT INTO
            // NotificationItem (id, title, topic_name, image, status) VALUES (?, ?, ?, ?, ?); an
            // empty list only clears the table.
            rows.forEach { row ->
                db.execSQL("INSERT INTO `$table` (${row.joinToString { "`${it.first}`" }}) " +
                    "VALUES (${row.joinToString { "?" }})", row.map { it.second }.toTypedArray())
            }
        }

    private fun Cursor.string(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    /**
     * A null column stays null instead of reading as the zero that getInt would give.
     */
    private fun Cursor.int(column: String): Int? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }

    /**
     * Booleans are kept as integers: 0 reads false, any other value reads true, and null stays
     * null.
     */
    private fun Cursor.bool(column: String): Boolean? = int(column)?.let { it != 0 }

    companion object {
        /** Converters that the database must be handed at build time: none here. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
