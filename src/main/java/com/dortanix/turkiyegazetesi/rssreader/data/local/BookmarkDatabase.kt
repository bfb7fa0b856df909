/*
 * Room database base class that registers three JSON column converters and exposes the bookmark
 * DAO, which the implementing subclass supplies.
 */
package com.dortanix.turkiyegazetesi.rssreader.data.local

import androidx.annotation.Keep
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import bookmarks.BookmarkDao

@TypeConverters(
    ImageTypeConverter::class,
    WriterTypeConverter::class,
    LinkTypeConverter::class
)
@Keep
abstract class BookmarkDatabase: RoomDatabase() {

    abstract val bookmarkDao: BookmarkDao

}
