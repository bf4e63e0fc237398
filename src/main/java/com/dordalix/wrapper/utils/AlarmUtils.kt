/*
 * Schedules, cancels and checks broadcast alarms keyed by a notification id, which serves as the
 * PendingIntent request code. It also keeps a JSON list of scheduled ids in preferences. addAlarm
 * and cancelAlarm update that list after calling AlarmManager, and cancelAllAlarms walks the
 * stored list to cancel each id. Every list change reloads the ids, edits them and writes the
 * whole array back.
 */
package com.dordalix.wrapper.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dordalix.wrapper.utils.preferences.Preference
import com.dordalix.wrapper.utils.preferences.PreferenceHelper
import org.json.JSONArray

object AlarmUtils {
    fun addAlarm(context: Context, intent: Intent?, notificationId: Int, displayTime: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The request code is notificationId, so a second call with the same id and an equal
        // intent replaces the earlier PendingIntent through FLAG_CANCEL_CURRENT instead of adding
        // another.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                // For API level 23+, use setAndAllowWhileIdle() for doze mode.
                // If Exact and Allow_while_idle alarm is needed, use setExactAndAllowWhileIdle()
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    displayTime,
                    pendingIntent
                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                alarmManager.set(AlarmManager.RTC_WAKEUP, displayTime, pendingIntent)
            }
            else -> {
                alarmManager.set(AlarmManager.RTC_WAKEUP, displayTime, pendingIntent)
            }
        }

        // Save the alarm id for later use
        saveAlarmId(context, notificationId)
    }

    fun cancelAlarm(context: Context, intent: Intent?, notificationId: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        // Both the alarm and the PendingIntent itself are cancelled, so a later hasAlarm with the
        // same id and intent finds nothing.
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()

        removeAlarmId(context, notificationId)
    }

    fun cancelAllAlarms(context: Context, intent: Intent?) {
        // The ids are read once up front; each cancelAlarm then rewrites the stored list without
        // affecting this snapshot, and the same intent is used for every id.
        val oldAlarmIds = getAlarmIds(context)
        for (id in oldAlarmIds) {
            cancelAlarm(context, intent, id)
        }
    }

    fun hasAlarm(context: Context?, intent: Intent?, notificationId: Int): Boolean {
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so this reports whether
        // one with this request code and an equal intent still exists.
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_NO_CREATE
        ) != null
    }

    /**** Save and remove alarm id in Preferences to cancel them in order to avoid duplicates */

    private fun saveAlarmId(context: Context, id: Int) {
        val oldAlarmIds = getAlarmIds(context)
        // Skipping an id already present keeps the stored list free of duplicates.
        if (oldAlarmIds.contains(id)) return
        oldAlarmIds.add(id)
        // Save the ids back
        saveIdsInPreferences(context, oldAlarmIds)
    }

    private fun removeAlarmId(context: Context, id: Int) {
        val oldAlarmIds = getAlarmIds(context)
        val newAlarmIds = mutableListOf<Int>()
        // Every occurrence of id is dropped; an absent id leaves the list unchanged, but it is
        // still written back.
        for (i in oldAlarmIds.indices) {
            if (oldAlarmIds[i] != id) {
                newAlarmIds.add(oldAlarmIds[i])
            }
        }
        // Save the ids back
        saveIdsInPreferences(context, newAlarmIds)
    }

    private fun getAlarmIds(context: Context): MutableList<Int> {
        return PreferenceHelper.load(context, Preference.Alarms) {
            val lstElements = mutableListOf<Int>()
            // On a parse failure the ids read before the error are kept, e.g. a stored array 3, 7,
            // "x" yields [3, 7].
            try {
                val jsonArray = JSONArray(it)
                for (i in 0 until jsonArray.length()) {
                    lstElements.add(jsonArray.getInt(i))
                }
            } catch (e: Exception) {
                // This will catch any exception, because they are all descendants of Exception
                e.printStackTrace()
            }
            lstElements
        }
    }

    private fun saveIdsInPreferences(context: Context, lstIds: MutableList<Int>) {
        val jsonArray = JSONArray()
        lstIds.forEach { jsonArray.put(it) }
        PreferenceHelper.save(context, Preference.Alarms, jsonArray)
    }

}
