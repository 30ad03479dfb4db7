/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * LoadingActivity when tapped. The notification payload supplies the title and body, the notify_id
 * data field picks the id, and on Android O and later the channel is registered before posting
 * because the builder refers to it by channelId.
 */
package com.talravan.sport.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talravan.sport.R
import com.talravan.sport.activity.LoadingActivity
import com.talravan.sport.util.LogUtil

class FCMService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        LogUtil.d("FCM received: title=${message.notification?.title} body=${message.notification?.body} data=${message.data}")
        // Notification id comes from the "notify_id" data field; missing or invalid values fall back to 0
        val id: Int = try {
            message.data["notify_id"]?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }

        // The launcher category and MAIN action start the app as from the home screen. NEW_TASK is
        // needed because a service has no task of its own, and CLEAR_TOP removes activities above
        // an existing LoadingActivity.
        val localIntent = Intent(this, LoadingActivity::class.java).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            action = Intent.ACTION_MAIN
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "channel_talravan_sport"
        val channelName = "fcm_talravan_sport"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every message, but recreating a channel with an existing id does not
            // add a second channel.
            notificationManager.createNotificationChannel(NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH))
        }

        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 (S) requires an explicit mutability flag. With request code 0 and
            // UPDATE_CURRENT, all notifications share one PendingIntent, which is refreshed with
            // this intent.
            pendingIntent = PendingIntent.getActivity(this, 0, localIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            pendingIntent = PendingIntent.getActivity(this,
                0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val notification: Notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle(message.notification?.title)
            .setContentText(message.notification?.body)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher
                )
            )
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        // Messages with the same id replace each other rather than stacking. This includes every
        // message whose id fell back to 0.
        notificationManager.notify(id, notification)
    }
}
