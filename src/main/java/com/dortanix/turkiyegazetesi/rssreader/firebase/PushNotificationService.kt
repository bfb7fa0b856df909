/*
 * Handles Firebase Cloud Messaging events: when a new token arrives it subscribes the device to a
 * fixed list of topics, and for each incoming data message it builds and posts a notification. The
 * message's title and body become the notification text. Its link and link_type travel as extras
 * on an intent to HomeActivity with action Open_Push, wrapped in a PendingIntent that opens when
 * the notification is tapped. On Android O and later a high-importance channel is registered
 * first, because the builder posts to that same channel id.
 */
package com.dortanix.turkiyegazetesi.rssreader.firebase

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.dortanix.turkiyegazetesi.rssreader.R
import com.dortanix.turkiyegazetesi.rssreader.presentation.HomeActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlin.random.Random

class PushNotificationService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Each topic is subscribed separately, and both listeners are empty, so a failed
        // subscription is neither reported nor retried.
        val topics = listOf("onemli","politika","ekonomi","magazin","spor","gundem","test")
        topics.forEach { topic ->
            FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnSuccessListener {
                // Subscribe Success
            }.addOnFailureListener {
                // Subscribe Fail
            }
        }
    }


    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.data["title"]
        val text = message.data["body"]
        val link = message.data["link"]
        val typeLink = message.data["link_type"]
        // The random id serves as both the notification id and the PendingIntent request code, so
        // in practice a new push neither replaces an earlier notification nor reuses its extras.
        val notificationId = Random.nextInt()
        val channelId = "TGRT"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
            channel.enableVibration(true)
            val notificationManager = baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        var intent = Intent(baseContext, HomeActivity::class.java)
        intent.action = "Open_Push"
        intent.putExtra("url", link)
        intent.putExtra("link_type", typeLink)
        // If HomeActivity is already in the stack, CLEAR_TOP together with SINGLE_TOP removes the
        // activities above it and delivers this intent to that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // Below API 31 the flag is FLAG_ONE_SHOT combined with DEFAULT_VALUE (0), so it stays
        // FLAG_ONE_SHOT alone.
        val flag = PendingIntent.FLAG_ONE_SHOT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else DEFAULT_VALUE

        val pendingIntent = PendingIntent.getActivity(baseContext, notificationId, intent, flag)

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(baseContext, channelId)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSound(soundUri)

        val managerCompat = NotificationManagerCompat.from(baseContext)
        // The notification is posted only when POST_NOTIFICATIONS is granted; otherwise nothing is
        // shown.
        if (ContextCompat.checkSelfPermission(
                baseContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            managerCompat.notify(notificationId, notificationBuilder.build())
        }


    }


    companion object {
        private const val DEFAULT_VALUE = 0
    }

}
