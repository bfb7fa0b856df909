/*
 * Provides the process-wide Hilt bindings: one Room database file with its DAO, one Retrofit
 * NewsApi and one media player.
 */
package com.dortanix.turkiyegazetesi.rssreader.di

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.room.Room
import bookmarks.BookmarkDao
import com.dortanix.turkiyegazetesi.rssreader.data.local.BookmarkDatabase
import config.AppConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import repository.NewsApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideBookmarkDatabase(@ApplicationContext context: Context): BookmarkDatabase =
        Room.databaseBuilder(context, BookmarkDatabase::class.java, "bookmarks.db").build()

    /**
     * This binding is not scoped, but every request asks the single database for its DAO.
     */
    @Provides
    fun provideBookmarkDao(database: BookmarkDatabase): BookmarkDao = database.bookmarkDao

    /**
     * The base URL is read only when this singleton is first built, so news.api.url must be set
     * before anything injects NewsApi.
     */
    @Provides
    @Singleton
    fun provideNewsApi(): NewsApi = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(NewsApi::class.java)

    /**
     * Every injection gets the same Player, so all holders control one playback.
     */
    @Provides
    @Singleton
    fun providePlayer(@ApplicationContext context: Context): Player = ExoPlayer.Builder(context).build()
}
