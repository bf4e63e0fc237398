/*
 * Posts a local notification that opens MainActivity when tapped, and records a tracking entry for
 * its arrival. create makes sure the channel exists, then builds and shows the notification. It
 * then writes a TrackingData entry to file through TrackingDataHelper, holding the received event
 * name and the body. The constants are the extra keys and values put on the launch intent, marking
 * it as a local-notification entry and carrying the message, the open event and any deep link.
 */
package com.dordalix.wrapper.services.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dordalix.wrapper.R
import com.dordalix.wrapper.activity.MainActivity
import com.dordalix.wrapper.bridge.types.TrackingData
import com.dordalix.wrapper.data.TrackingDataHelper
import org.json.JSONObject

object LocalNotifications {
    const val LOCAL_NOTIFICATION = "local_notification"
    const val ENTRY_POINT = "entry_point"
    const val NOTIFICATION_MSG = "notification_msg"
    const val NOTIFICATION_OPEN_EVENT = "openEvent"

    const val ENTRY_POINT_DEEP_LINK = "deep_link"

    fun create(
        cxt: Context,
        title: String,
        body: String,
        tag: Int,
        receivedEvent: String,
        openEvent: String,
        deepLink: String = ""
    ) {
        // The channel is created on every call. Android treats creating an existing channel id as
        // a no-op, apart from updating its name and description.
        createNotificationChannel(cxt)
        createNotification(cxt, title, body, tag, openEvent, deepLink)
        TrackingDataHelper.saveTrackingDataToFile(
            cxt, TrackingData(
                receivedEvent,
                null,
                null,
                JSONObject(mapOf(NOTIFICATION_MSG to body))
            )
        )
    }

    private fun createNotificationChannel(cxt: Context) {
        // Notification channels exist only from Android O; on older versions the notification is
        // posted without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                cxt.getString(R.string.general_channel_id),
                cxt.getString(R.string.local_notification_channel),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationManager = cxt.getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    private fun createNotification(
        cxt: Context,
        title: String,
        body: String,
        tag: Int,
        openEvent: String,
        deepLink: String
    ) {
        val intent = Intent(cxt, MainActivity::class.java)
        intent.flags = 0
        intent.putExtra(NOTIFICATION_MSG, body)
        intent.putExtra(ENTRY_POINT, LOCAL_NOTIFICATION)
        intent.putExtra(NOTIFICATION_OPEN_EVENT, openEvent)

        // The deep link extra is added only when non-empty, so its absence on the intent means
        // there is no link.
        if (deepLink.isNotEmpty())
            intent.putExtra(ENTRY_POINT_DEEP_LINK, deepLink)
        val pendingIntent =
            PendingIntent.getActivity(cxt, tag, intent, PendingIntent.FLAG_CANCEL_CURRENT)

        val builder = NotificationCompat.Builder(cxt, cxt.getString(R.string.general_channel_id))
            .setSmallIcon(R.drawable.ic_icon_notifications)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        with(NotificationManagerCompat.from(cxt)) {
            notify(tag, builder.build())
        }
    }
}
