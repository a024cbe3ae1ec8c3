package com.zaltavia.module_findyr.utils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Reminders in the phone's calendar (the caller holds the calendar permissions): an event with a
 * title, a description, its start time and an alert some minutes before it.
 */
object TrackUtil {
    private const val HOUR = 60 * 60 * 1000L

    /** Adds the event to the first calendar; false when there is none or the insert fails. */
    @JvmStatic
    fun addEvent(context: Context?, title: String, description: String, startMillis: Long, remindMinutes: Int): Boolean {
        val resolver = context?.contentResolver ?: return false
        val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return false
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, startMillis)
            put(CalendarContract.Events.DTEND, startMillis + HOUR)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        val eventId = resolver.insert(CalendarContract.Events.CONTENT_URI, event)?.lastPathSegment?.toLongOrNull() ?: return false
        val reminder = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.MINUTES, remindMinutes)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null
    }

    /** Deletes the calendar's events of this title; the number deleted. */
    @JvmStatic
    fun deleteEvent(context: Context?, title: String): Int =
        context?.contentResolver?.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE + "=?", arrayOf(title)) ?: 0
}
