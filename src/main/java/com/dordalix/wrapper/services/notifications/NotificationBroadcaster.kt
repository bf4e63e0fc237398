/*
 * Schedules local notifications as alarms and turns each delivered alarm into a shown
 * notification. setNotification packs the title, body, tag, event names and optional deep link
 * into an intent aimed at this receiver. It then hands that intent to AlarmUtils together with the
 * tag and the display time. When the alarm fires, onReceive reads the extras back and passes them
 * to LocalNotifications.create. cancelNotifications builds an intent carrying only the alarm
 * category extra and asks AlarmUtils to cancel all alarms for it.
 */
package com.dordalix.wrapper.services.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.dordalix.wrapper.utils.AlarmUtils

class NotificationBroadcaster : BroadcastReceiver() {
    companion object {
        private const val TITLE_KEY = "title"
        private const val BODY_KEY = "body"
        private const val TAG_KEY = "tag"
        private const val ALARM_CATEGORY_KEY = "alarmCategory"
        /**
         * Both setNotification and cancelNotifications put this category value under
         * ALARM_CATEGORY_KEY.
         */
        private const val NOTIFICATION_ALARM_CATEGORY = "notification"
        private const val RECEIVE_EVENT_KEY = "receiveEvent"
        private const val OPEN_EVENT_KEY = "openEvent"
        private const val DEEP_LINK_KEY = "deepLink"

        private val LOG_TAG = NotificationBroadcaster::class.java.simpleName

        fun setNotification(
            context: Context,
            title: String,
            body: String,
            displayTime: Long,
            tag: Int,
            receiveEvent: String,
            openEvent: String,
            deepLink: String = ""
        ) {
            val intent = Intent(context, NotificationBroadcaster::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(BODY_KEY, body)
            intent.putExtra(TAG_KEY, tag)
            intent.putExtra(ALARM_CATEGORY_KEY, NOTIFICATION_ALARM_CATEGORY)
            intent.putExtra(RECEIVE_EVENT_KEY, receiveEvent)
            intent.putExtra(OPEN_EVENT_KEY, openEvent)
            if (deepLink.isNotEmpty()) intent.putExtra(DEEP_LINK_KEY, deepLink)
            // The same tag later becomes the notification id in LocalNotifications. For example,
            // two alarms both set with tag 7 end up as one notification slot.
            AlarmUtils.addAlarm(context, intent, tag, displayTime)
        }

        fun cancelNotifications(context: Context) {
            val intent = Intent(context, NotificationBroadcaster::class.java)

            intent.putExtra(ALARM_CATEGORY_KEY, NOTIFICATION_ALARM_CATEGORY)

            AlarmUtils.cancelAllAlarms(context, intent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // All five extras must be present. A tag of -1 counts as missing, because -1 is also the
        // default returned when TAG_KEY is absent.
        if (intent.getStringExtra(TITLE_KEY) != null
            && intent.getStringExtra(BODY_KEY) != null
            && intent.getIntExtra(TAG_KEY, -1) != -1
            && intent.getStringExtra(RECEIVE_EVENT_KEY) != null
            && intent.getStringExtra(OPEN_EVENT_KEY) != null
        ) {
            // An absent deep link becomes the empty string, which LocalNotifications.create treats
            // as no link.
            val deepLink =
                if (intent.hasExtra(DEEP_LINK_KEY)) intent.getStringExtra(DEEP_LINK_KEY)!! else ""

            LocalNotifications.create(
                context,
                intent.getStringExtra(TITLE_KEY)!!,
                intent.getStringExtra(BODY_KEY)!!,
                intent.getIntExtra(TAG_KEY, -1),
                intent.getStringExtra(RECEIVE_EVENT_KEY)!!,
                intent.getStringExtra(OPEN_EVENT_KEY)!!,
                deepLink
            )
        }
        else
            Log.d(LOG_TAG, "Missing parameters for local notifications!")
    }
}
