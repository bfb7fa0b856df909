/*
 * Tests SettingScreenViewModel built on a ContentRepository that uses StubServer and the Room
 * database. The "device" preferences hold the sent FCM token and OS version, and the preferences
 * named AppConfig.APP_VERSION hold the last seen app version. launch clears the device preferences
 * and starts a view model, so a missing os_version afterwards means that this launch sent nothing.
 * The tests cover when the token and OS version are sent, how stored topics take the server's
 * status, and how a failed request becomes the state's error.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation

import android.content.Context
import android.os.Build
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dortanix.turkiyegazetesi.rssreader.StubServer
import com.dortanix.turkiyegazetesi.rssreader.di.AppModule
import com.dortanix.turkiyegazetesi.rssreader.domain.model.NotificationItem
import com.dortanix.turkiyegazetesi.rssreader.presentation.settingscreen.SettingScreenViewModel
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.ContentRepository

@RunWith(RobolectricTestRunner::class)
class SettingScreenViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val device = context.getSharedPreferences("device", Context.MODE_PRIVATE)
    /**
     * The file name and the key inside it are both AppConfig.APP_VERSION.
     */
    private val savedVersion = context.getSharedPreferences(AppConfig.APP_VERSION, Context.MODE_PRIVATE)

    /** Starts the settings screen's view model as a launch would, and waits until it has shown the topics. */
    private fun viewModel() = ContentRepository(AppModule.provideNewsApi(),
        AppModule.provideBookmarkDao(AppModule.provideBookmarkDatabase(context)), context
    ).let { SettingScreenViewModel(it, it, context) }

    /**
     * The view model is polled for up to 200 rounds of 50 ms, about 10 s, and is returned even if
     * no topics appeared, so the caller's assertion is what fails.
     */
    private fun started() = viewModel().also { viewModel ->
        for (i in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.state.value.notifications.isNotEmpty()) break
            Thread.sleep(50)
        }
    }

    private fun launch() {
        // commit writes synchronously, so the view model built next already sees the cleared
        // preferences.
        device.edit().clear().commit()
        assertEquals(listOf("Breaking news", "Economy", "Sports"), started().state.value.notifications.map { it.title })
    }

    @Test
    fun tokenAndOsVersionAreSentOnFirstLaunchAndAfterAnUpdateOnly() {
        StubServer.start()
        launch()
        assertEquals("", device.getString("fcm_token", null)) // no Google servers here: the token request fails
        assertEquals(Build.VERSION.RELEASE, device.getString("os_version", null))

        // A stored version of "1.0" gives no os_version, while "0.9" below gives one and is then
        // overwritten with "1.0", so sending happens only when the stored version is absent or
        // differs from "1.0".
        savedVersion.edit().putString(AppConfig.APP_VERSION, "1.0").commit()
        launch()
        assertNull(device.getString("os_version", null))

        savedVersion.edit().putString(AppConfig.APP_VERSION, "0.9").commit()
        launch()
        assertEquals(Build.VERSION.RELEASE, device.getString("os_version", null))
        assertEquals("1.0", savedVersion.getString(AppConfig.APP_VERSION, null))
    }

    @Test
    fun keptTopicsTakeTheServersStatus() {
        StubServer.start()
        runBlocking(Dispatchers.IO) {
            // A stored topic with id 9 and its flag true is written before the view model starts.
            AppModule.provideBookmarkDatabase(context).bookmarkDao.replaceNotificationItems(listOf(NotificationItem(9, "Economy", "ekonomi", null, true)))
        }
        // The state holds only the stored topic, keeping id 9, but its flag becomes false.
        assertEquals(listOf(NotificationItem(9, "Economy", "ekonomi", null, false)), started().state.value.notifications)
    }

    @Test
    fun anUnsuccessfulHomeAnswerIsKeptAsTheError() {
        // The property must be set before viewModel(), because that is where provideNewsApi is
        // called; the stub answers this path with Not Found.
        System.setProperty("news.api.url", StubServer.url + "missing/")
        val viewModel = viewModel()
        // fetchNotifications returns an empty list instead of throwing, and keeps the HTTP message
        // as the error.
        assertEquals(emptyList<Any>(), runBlocking { viewModel.fetchNotifications() })
        assertEquals("Not Found", viewModel.state.value.error)
    }
}
