/*
 * Adds reminder events to the system calendar through the calendar content provider, and deletes
 * events by title. addEvent gets a calendar id from getCalendarId. That method queries the
 * calendars table and, if it finds nothing, inserts a calendar as a sync adapter and queries
 * again. addEvent then inserts an event row and a reminder row keyed to the new event's id.
 * deleteEvent walks every event row and deletes the ones whose title matches. All state is static
 * fields holding the provider URIs and the calendar account values.
 */
package com.quavizo.app.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 插入系统日历事件提醒功能
 */
public class CalendarHelper {


    // 获取日历当前的账户
    private static String calendarsUri = "content://com.android.calendar/calendars";

    // 添加事件
    private static String eventsUri = "content://com.android.calendar/events";

    // 事件提醒
    private static String remindersUri = "content://com.android.calendar/reminders";

    /** 1.添加日历账户, 因为插入事件提醒记录，需要唯一的添加账户
     * 2.如果开发者没有添加账户，获取日历的账户 queryCalendarId(context)
     * 3.欲添加事件提醒事件 addEvent(context,title,text,time,totalTime,rminTime)
     */

    //日历名称
    private static String calendarName = "demouser";

    //日历账户信息
    private static String accountName = "";
    private static String accountType = "com.android.demouser";
    private static String displayName = "";
    /**
     * Returns the id from an existing calendar row if one is found. Otherwise it creates a
     * calendar and reads the id by querying again, so a failed re-query still yields a negative
     * value. Returns -1 only when the insert fails.
     */
    private static int getCalendarId(Context context){
        //如果有账户就查询账户
        int calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            //有URL账户就直接返回有的账户ID
            return calendarId;
        }
        //没有账户就插入账户
        long id = createCalendar(context);
        if (id >= 0) {
            return queryCalendarId(context);
        }
        return -1;
    }

    /**
     * 查看是否有日历账户
     * @param context 上下文参数
     */
    private static int queryCalendarId(Context context) {
        // A value of -1 means no calendar was found; it is returned for a null cursor or an empty
        // table.
        int calendarsCount = -1;
        Cursor cursor = context.getContentResolver().query(Uri
                .parse(calendarsUri), null, null, null, null);
        if (cursor == null)
            return calendarsCount;
        try {
            if (cursor.getCount() <= 0){
                return calendarsCount;
            }
            // Only the first row is read, so with several calendars the first one the provider
            // returns is used.
            cursor.moveToFirst();
            calendarsCount  =  cursor.getInt(cursor.getColumnIndex(""));
        } finally {
            // The finally block also closes the cursor on the early return for an empty table.
            if (cursor != null){
                cursor.close();
            }
        }
        return calendarsCount;
    }

    /**
     * 创建日历账户
     */
    private static long createCalendar(Context context) {
        long id = -1;
        //获取日历时区
        TimeZone tz = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put("name",calendarName);
        values.put("account_name",accountName);
        values.put("account_type",accountType);
        values.put("calendar_displayName",displayName);
        values.put("visible",1);
        values.put("calendar_color",Color.BLUE);
        values.put("calendar_access_level",700);
        values.put("sync_events", 1);
        values.put("calendar_timezone",tz.getID());
        values.put("ownerAccount",accountName);
        values.put("canOrganizerRespond",0);
        //创建URI
        Uri uri = Uri.parse(calendarsUri).buildUpon().appendQueryParameter("caller_is_syncadapter","true")
                .appendQueryParameter("account_name",accountName)
                .appendQueryParameter("account_type",accountType).build();
       //将值填充人日历账户
        Uri insertdUri  = context.getContentResolver().insert(uri,values);
        // A null URI from insert means the row was not created, and the -1 returned makes
        // getCalendarId report failure.
        if (insertdUri == null){
            return id;
        }
        //返回ID
        id = ContentUris.parseId(insertdUri);
        return id;
    }


    /**
     * 添加事件
     * @param title     事件标题
     * @param text      事件内容
     * @param time      时间  毫秒值
     * @param totalTime 开始执行时间，提醒时间
     * @param rminTime  事件提醒时间 分钟（提前多少时间提醒）
     */
    public static boolean addEvent(Context context, String title, String text, long time, int totalTime, int rminTime) {
        // A null context returns false before any provider access.
        if (context == null){
            return false;
        }
        int cal_id = getCalendarId(context);
        //无账户创建失败
        if (cal_id<0){
            return  false;
        }
        // Start is totalTime minutes before time, and end is time itself. For example, time
        // 1,000,000,000 and totalTime 30 give start 998,200,000 and end 1,000,000,000. The product
        // is computed in int, so totalTime must stay at or below 35,791 minutes to stay in range.
        Calendar mCalendar = Calendar.getInstance();
        //设置起始提醒时间
        mCalendar.setTimeInMillis(time-totalTime * 60 * 1000);// 时间是毫秒
        //事件开始时间
        long start = mCalendar.getTime().getTime();
        //设置提醒时间
        mCalendar.setTimeInMillis(time);
        //事件提醒时间
        long end = mCalendar.getTime().getTime();
        //创建数据对象
        ContentValues event = new ContentValues();
        //添加标题
        event.put("title", title);
        //添加事件内容
        event.put("description", text);
        // 插入账户的id
        event.put("calendar_id", cal_id);
        //开始事件
        event.put("dtstart", start);
        //闹钟时间 事件时间 结束时间
        event.put("dtend", end);
        // The reminder row inserted below supplies the lead time for this flag.
        event.put("hasAlarm", 1);//设置有提醒
        //时区
        event.put("eventTimezone", "Asia/Shanghai");
        //插入事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), event);
        //如果插入失败
        if (newEvent == null){
            // When the event insert fails, no reminder row is written.
            return false;
        }
        //执行插入事件提醒
        ContentValues values = new ContentValues();
        //事件的Id
        values.put("event_id", ContentUris.parseId(newEvent));
        //提前分钟提醒
        values.put("minutes", rminTime);
        //提醒方式
        values.put("method", 1);
        //插入事件
        Uri uri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
        // If the reminder insert fails, the event row already inserted stays in place while false
        // is returned.
        if (uri == null){
            return false;
        }

        return true;
    }

    /**
     * 删除标题匹配的事件
     */
    public static boolean deleteEvent(Context context,String eventTitle) {
        if (context == null){
            return  false;
        }
        // Holds the last delete result; it is only checked right after each delete.
        int result = -1;
        //查询所有事件
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if (eventCursor == null){
            return false;
        }
        try {
            // An empty events table skips the loop and falls through to return true.
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String title = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    // A null or empty eventTitle never matches, so the whole table is walked with
                    // no deletes.
                    if (!TextUtils.isEmpty(eventTitle) && eventTitle.equals(title)){
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(""));
                        // The row id is appended to the events URI so that delete targets that
                        // single row.
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                        result = context.getContentResolver().delete(deleteUri, null, null);
                        // A result of -1 stops the scan at once and reports false, leaving later
                        // matches untouched.
                        if (result == -1) {
                            return false;
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        // Also returned when no row matched the title.
        return true;
    }
}
