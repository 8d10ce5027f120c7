/*
 * Holds one news entry. fabutime is treated as seconds, so getDate multiplies it by 1000 to get
 * milliseconds before formatting.
 */
package com.quavizo.app.audit.data.model.main;

import com.quavizo.app.utils.DateUtils2;

public class InfoNew {
    public long fabutime;
    public String title;
    public String title2;
    public String url;
    public String pic;
    public String pic2;
    public String pic3;

    public String getDate() {
        return DateUtils2.formatTime(fabutime * 1000, "yyyy-MM-dd HH:mm");
    }
}
