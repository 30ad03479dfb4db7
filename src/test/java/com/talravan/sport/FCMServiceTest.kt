/*
 * Feeds two Firebase messages to FCMService and checks the notifications it posts. Each must be on
 * the channel_talravan_sport channel, show the message's title and body, and open LoadingActivity
 * when tapped. The notify_id extra picks the notification id.
 */
package com.talravan.sport

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.talravan.sport.activity.LoadingActivity
import com.talravan.sport.service.FCMService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {
    @Test
    fun messagePostsNotificationThatOpensTheApp() {
        val service = Robolectric.setupService(FCMService::class.java)
        for ((id, title) in listOf("5" to "경기 시작", "five" to "골")) {
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                // The gcm.n.* keys make up the notification part that RemoteMessage reads from the
                // bundle.
                putString("gcm.n.e", "1")
                putString("gcm.n.title", title)
                putString("gcm.n.body", "지금 보세요")
                putString("notify_id", id)
            }))
        }
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // The numeric notify_id "5" becomes id 5, while "five", which is not a number, is expected
        // under id 0.
        for ((id, title) in listOf(5 to "경기 시작", 0 to "골")) {
            val notification = manager.getNotification(id)
            assertEquals("channel_talravan_sport", notification.channelId)
            assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE))
            assertEquals("지금 보세요", notification.extras.getString(Notification.EXTRA_TEXT))
            assertEquals(LoadingActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        }
    }
}
