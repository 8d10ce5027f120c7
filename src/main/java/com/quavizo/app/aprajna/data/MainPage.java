/*
 * Groups the lists that make up a main page, such as info items, modules, banner data, comments
 * and menu entries, plus game type and genre data and a group text. The nested non-static classes
 * describe the info, menu and module entries that those lists hold.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.utils.DateUtils2;

import java.util.List;

public class MainPage {


    public List<Info> zixun;
    public List<Module> module;

    public List<MainPageData.BannerData> tutui;

    public List<AuditCommentVo> dianping;

    public List<Menu> daohang;
    public List<ReGameCircleVo.GameTypeDataBean> game_type_data;// 游戏类型数据
    public List<ReGameCircleVo.GenreDataBean> genre_data;
    public String group_text;

    public class Info {
        public int id;
        public String title;
        public String pic;
        public String url;
        public int num;

        public long fabutime;

        /**
         * Formats the publish time for display as year-month-day hour:minute.
         */
        public String getDate() {
            // fabutime is treated as seconds and scaled to milliseconds before formatting, so a
            // value of 90 becomes 90000 ms.
            return DateUtils2.formatTime(fabutime * 1000L, "yyyy-MM-dd HH:mm");
        }

    }

    public class Menu {
        public int id;
        public String name;
        public String api;
        public int api_flag;
    }

    public class Module {
        public static final String TYPE_A = "a";
        public static final String TYPE_B = "b";

        public int id;
        public String title;
        public String name;
    }


}
