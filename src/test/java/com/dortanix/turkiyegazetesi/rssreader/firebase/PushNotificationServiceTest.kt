/*
 * Drives PushNotificationService under Robolectric. A data message must post a notification only
 * while POST_NOTIFICATIONS is granted, and tapping that notification must open HomeActivity with
 * the message's link and link type. A new token must queue subscriptions to seven topics in the
 * messaging library's stored queue. Both tests build the service through Robolectric.setupService,
 * so it goes through its normal creation before its callbacks are called.
 */
package com.dortanix.turkiyegazetesi.rssreader.firebase

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dortanix.turkiyegazetesi.rssreader.presentation.HomeActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The shadow of the notification manager records every notification posted during the test, so
     * notifications from both receive calls accumulate here.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** FirebaseApp outlives the Application of an earlier test in this JVM: start it on this one. */
    @Before
    fun firebaseOnThisApplication() {
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app)
    }

    /**
     * Each call sets up a fresh service and hands it one data message; the assertions below map
     * title to EXTRA_TITLE, body to EXTRA_TEXT, link to the "url" extra and link_type to the
     * "link_type" extra.
     */
    private fun receive() = Robolectric.setupService(PushNotificationService::class.java).onMessageReceived(
        RemoteMessage.Builder("news@fcm.googleapis.com").addData("title", "Derby").addData("body", "A draw")
            .addData("link", "https://www.dailynews.example/haber/5a1e-0201").addData("link_type", "news").build()
    )

    @Test
    fun messageIsPostedOnlyWithPermissionAndOpensHomeActivity() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive()
        assertTrue(notifications.allNotifications.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive()
        // single() fails on zero or several notifications, so it also proves the call made while
        // permission was denied posted nothing.
        val notification = notifications.allNotifications.single()
        assertEquals("TGRT", notification.channelId)
        assertEquals("Derby", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A draw", notification.extras.getString(Notification.EXTRA_TEXT))
        // The shadow of the content PendingIntent exposes the Intent it was built from.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, intent.component?.className)
        assertEquals("https://www.dailynews.example/haber/5a1e-0201", intent.getStringExtra("url"))
        assertEquals("news", intent.getStringExtra("link_type"))
    }

    @Test
    fun newTokenSubscribesToTheSevenTopics() {
        Robolectric.setupService(PushNotificationService::class.java).onNewToken("token")
        // The queue is a comma-separated string, and empty pieces are dropped so that an empty or
        // absent value gives an empty set.
        val queue = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        fun operations() = queue.getString("topic_operation_queue", "")!!.split(",").filter { it.isNotEmpty() }.toSet()
        // Subscriptions are queued asynchronously, so the loop idles the main looper and sleeps 50
        // ms up to 100 times, about 5 s at most, and stops once seven entries are present.
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (operations().size == 7) break
            Thread.sleep(50)
        }
        // Comparing sets ignores order; each expected entry is the topic name with the prefix
        // "S!", as the queue stores it.
        assertEquals(listOf("onemli", "politika", "ekonomi", "magazin", "spor", "gundem", "test").map { "S!$it" }.toSet(), operations())
    }
}
