/*
 * Static helpers for dates, numbers, masking, text checks and the clipboard, most of them thin
 * aliases of one shared implementation. Day relations come from getDayRelation in the parent
 * class. The masking helpers all go through mask and stars, which keep a head and tail and replace
 * the middle with asterisks.
 */
package com.quavizo.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.ImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间、数字、文本的格式化等常用方法
 */
public class DateUtils extends DateUtils2 {

    /**
     * Minute precision on a 24-hour clock, used by the one-argument formatTime.
     */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    public static String formatDate(long millis, String pattern) {
        // A new SimpleDateFormat per call, since instances are not thread-safe; it uses the
        // device's default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String format(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String formatTime(long millis) {
        return formatDate(millis, DEFAULT_PATTERN);
    }

    public static String formatTimeStamp(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /**
     * 今天为 0, 今天之前为 -1, 明天为 1, 更晚为 2
     */
    public static int getDayOffset(long millis) {
        return getDayRelation(millis);
    }

    /**
     * Same result as getDayOffset.
     */
    public static int getDayDiff(long millis) {
        return getDayRelation(millis);
    }

    public static boolean isToday(long millis) {
        return getDayRelation(millis) == 0;
    }

    /**
     * Strictly later than the current clock; a value equal to now returns false.
     */
    public static boolean isAfterNow(long millis) {
        return millis > System.currentTimeMillis();
    }

    /**
     * 数量: 一万以上显示为 x.x万
     */
    public static String formatCount(double count) {
        if (count >= 10000) {
            // Example: 12345 gives 1.2345, shown as "1.2万"; 10000 gives "1万" because # drops a
            // trailing zero.
            return new DecimalFormat("0.#").format(count / 10000) + "万";
        }
        // Below ten thousand the fraction is cut off: 9999.9 gives "9999".
        return String.valueOf((long) count);
    }

    public static String formatNumber(double number) {
        // At most two decimals with trailing zeros dropped: 3.10 gives "3.1" and 5.0 gives "5".
        return new DecimalFormat("0.##").format(number);
    }

    public static String formatMoney(double money) {
        return formatNumber(money);
    }

    public static String formatAmount(double amount) {
        return formatNumber(amount);
    }

    /**
     * 姓名只显示第一个字
     */
    public static String maskName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // Keeps the first character and stars every remaining one: "abc" gives "a**"; null or
        // empty is returned as is.
        return name.charAt(0) + stars(name.length() - 1);
    }

    public static String formatRealName(String name) {
        return maskName(name);
    }

    /**
     * 身份证号只显示前 4 位和后 4 位
     */
    public static String maskIdCard(String idCard) {
        // An 18-character number becomes 4 characters, 10 stars, then the last 4.
        return mask(idCard, 4, 4);
    }

    public static String formatIdCard(String idCard) {
        return maskIdCard(idCard);
    }

    public static String formatMobile(String mobile) {
        // An 11-digit number such as 12345678901 becomes "123****8901".
        return mask(mobile, 3, 4);
    }

    private static String mask(String text, int head, int tail) {
        // Text no longer than head plus tail is returned unmasked, so an 8-character id stays
        // fully visible with 4 and 4.
        if (TextUtils.isEmpty(text) || text.length() <= head + tail) {
            return text;
        }
        return text.substring(0, head) + stars(text.length() - head - tail) + text.substring(text.length() - tail);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    public static boolean containsChinese(String text) {
        // Matches any character in U+4E00 to U+9FA5; matches needs the whole string, hence the
        // surrounding .* patterns.
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }

    public static boolean isValidUrl(String url) {
        // Patterns.WEB_URL must match the entire string, not just part of it.
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isUrl(String url) {
        return isValidUrl(url);
    }

    public static boolean copyToClipboard(Context context, String text) {
        // Empty text returns false without touching the clipboard.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        // The clip has no label; true means only that the clip was set.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    public static boolean copyText(Context context, String text) {
        return copyToClipboard(context, text);
    }

    public static void setImage(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
