/*
 * Describes one game as shown in lists and detail views: identity, names, labels, server and
 * discount info, media links, theme and favorite state. Most fields are read-only; the index and
 * event positions, the event list and the favorite flag can change after creation through setters
 * and addEvent. showDiscount turns the two discount values into a display mode, and addEvent grows
 * the event list on demand. The nested ServerListBean and GameLabelsBean are reused by
 * GameServerListVo and GameAppointmentVo.
 */
package com.quavizo.app.core.data.model.game;

import java.util.List;

import com.quavizo.app.core.data.model.mainpage.figurepush.GameFigurePushVo;

public class GameInfoVo {
    private int gameid;
    private int game_type;
    /**
     * Position of the item in its list; defaults to 0 and changes only through setIndexPosition.
     */
    private int indexPosition;
    private String gameicon;
    private int eventPosition;
    /**
     * Null until the first addEvent call creates it, so readers of getEventList must handle null.
     */
    private List<Integer> eventList;
    private String gamename;
    private List<String> labels;
    private String game_summary;
    private String otherGameName;
    private int listed_soon;
    private int is_first;
    /**
     * A boolean read through isIs_reserve_status, whereas most flags here are int codes.
     */
    private boolean is_reserve_status;
    private String genre_str;
    private int next_server_time;
    private String server_str;
    /**
     * Together with flash_discount this drives showDiscount; only values strictly between 0 and 10
     * count.
     */
    private float discount;
    private float flash_discount;
    private int subsidy_ratio;
    private int coupon_amount;
    private String bg_pic;
    private boolean offline;
    private String video_pic;
    private String video_url;
    private int tp_type;
    private GameFigurePushVo gameFigurePushVo;
    private String gameAlbumVo;
    private String gameAlbumListVo;
    private String gameAppointmentVo;
    private List<GameLabelsBean> game_labels;
    private double play_count;
    private int appointment_begintime;
    private int theme_type;
    private int skin_type;
    private String game_desc;
    /**
     * An int flag that setIs_favorite overwrites with any value, with no range check.
     */
    private int is_favorite;

    public int getGameid() {
        return gameid;
    }

    public int getGame_type() {
        return game_type;
    }

    public int getIndexPosition() {
        return indexPosition;
    }

    public void setIndexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }

    public String getGameicon() {
        return gameicon;
    }

    public int getEventPosition() {
        return eventPosition;
    }

    public void setEventPosition(int eventPosition) {
        this.eventPosition = eventPosition;
    }

    public List<Integer> getEventList() {
        return eventList;
    }

    public String getGamename() {
        return gamename;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getGame_summary() {
        return game_summary;
    }

    public String getOtherGameName() {
        return otherGameName;
    }

    public int getListed_soon() {
        return listed_soon;
    }

    public int getIs_first() {
        return is_first;
    }

    public boolean isIs_reserve_status() {
        return is_reserve_status;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public int getNext_server_time() {
        return next_server_time;
    }

    public String getServer_str() {
        return server_str;
    }

    public float getDiscount() {
        return discount;
    }

    public float getFlash_discount() {
        return flash_discount;
    }

    public int getSubsidy_ratio() {
        return subsidy_ratio;
    }

    public int getCoupon_amount() {
        return coupon_amount;
    }

    public String getBg_pic() {
        return bg_pic;
    }

    public boolean isOffline() {
        return offline;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getTp_type() {
        return tp_type;
    }

    public GameFigurePushVo getGameFigurePushVo() {
        return gameFigurePushVo;
    }

    public String getGameAlbumVo() {
        return gameAlbumVo;
    }

    public String getGameAlbumListVo() {
        return gameAlbumListVo;
    }

    public String getGameAppointmentVo() {
        return gameAppointmentVo;
    }

    public List<GameLabelsBean> getGame_labels() {
        return game_labels;
    }

    public double getPlay_count() {
        return play_count;
    }

    public int getAppointment_begintime() {
        return appointment_begintime;
    }

    public int getTheme_type() {
        return theme_type;
    }

    public int getSkin_type() {
        return skin_type;
    }

    public String getGame_desc() {
        return game_desc;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    /** 1: 显示折扣, 2: 显示限时折扣, 0: 不显示 */
    public int showDiscount() {
        // The flash discount wins: flash_discount 8.5 returns 2 whatever discount holds. Both
        // bounds are exclusive, so 0 and 10 fall through to the plain discount check.
        if (flash_discount > 0 && flash_discount < 10) {
            return 2;
        }
        // Reached only when flash_discount is outside (0, 10): discount 9 gives 1, while discount
        // 0 or 10 gives 0; a NaN fails both comparisons and also gives 0.
        return discount > 0 && discount < 10 ? 1 : 0;
    }

    /**
     * Appends one event code in insertion order; duplicates are kept.
     */
    public void addEvent(int event) {
        // Creates the list on first use, so an unset list becomes a new ArrayList here.
        if (eventList == null) {
            eventList = new java.util.ArrayList<>();
        }
        eventList.add(event);
    }

    public static class CardlistBean {
    }

    /**
     * A server name with an int begin time; GameServerListVo holds lists of these.
     */
    public static class ServerListBean {
        private String servername;
        private int begintime;

        public String getServername() {
            return servername;
        }

        public int getBegintime() {
            return begintime;
        }
    }

    /**
     * Label text with its text color string; GameAppointmentVo uses these for its top labels.
     */
    public static class GameLabelsBean {
        private String label_name;
        private String text_color;

        public String getLabel_name() {
            return label_name;
        }

        public String getText_color() {
            return text_color;
        }
    }
}
