/*
 * Central game bean, used by the list, detail, collection and home envelopes. Besides the plain
 * game fields, it builds helper objects on demand (a download tag, a GameExtraVo and an
 * AuditGameDesVo) and chooses which discount to show. tp_type says whether the item is a figure
 * push, an album, an album list or a plain game. setIs_favorite is its only setter.
 */
package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;

import com.quavizo.app.core.data.model.game.GameExtraVo;

import java.util.List;

/**
 * 游戏信息
 */
public class AuditGameInfoVo {
    private int gameid;
    private String gamename;
    private String gameicon;
    private int game_type;
    private String genre_str;
    private String game_summary;
    private float client_size;
    /**
     * There is no getter for this field; it leaves the object only through getGameExtraVo.
     */
    private String client_package_name;
    private String game_download_url;
    private String game_download_error;
    private int is_deny;
    private int is_favorite;
    private int comment_count;
    private int play_user_count;
    private int answer_count;
    private int question_count;
    private List<GameLabelsBean> top_labels;
    /**
     * screenshot and game_description are read only together, through getGameDesVo.
     */
    private List<String> screenshot;
    private String game_description;
    private float discount;
    private float flash_discount;
    private int max_rate;
    private String game_label;
    private String label_name;
    private GameLabelsBean first_label;
    private List<GameLabelsBean> game_labels;
    // tp_type 1:图文推送 2:专题 3:专题游戏列表 其他:游戏
    private int tp_type;
    private AuditGameFigurePushVo figure_push;
    private AuditGameAlbumVo game_album;
    private AuditGameAlbumListVo game_album_list;

    public String getGame_summary() {
        return game_summary;
    }

    public float getClient_size() {
        return client_size;
    }

    public String getGame_download_url() {
        return game_download_url;
    }

    public String getGame_download_error() {
        return game_download_error;
    }

    public int getIs_deny() {
        return is_deny;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    /**
     * The one setter in this class, so the favorite state can change without rebuilding the
     * object.
     */
    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getPlay_user_count() {
        return play_user_count;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public List<GameLabelsBean> getTop_labels() {
        return top_labels;
    }

    public AuditGameDesVo getGameDesVo() {
        // Builds a new AuditGameDesVo on every call, sharing this object's screenshot list rather
        // than a copy, so edits to that list show up in both.
        return new AuditGameDesVo(screenshot, game_description);
    }

    /*下载任务的tag*/
    public String getGameDownloadTag() {
        // Depends only on gameid: gameid 1024 gives "game_1024", and an unset gameid gives
        // "game_0", so games need distinct ids for their tags not to collide.
        return "game_" + gameid;
    }

    public GameExtraVo getGameExtraVo() {
        // Returns a new GameExtraVo on each call, built from the current id, name, icon and
        // package name.
        return new GameExtraVo(gameid, gamename, gameicon, client_package_name);
    }

    public float getDiscount() {
        return discount;
    }

    public float getFlash_discount() {
        return flash_discount;
    }

    /*0:无折扣 1:折扣 2:闪充*/
    public int showDiscount() {
        // The flash discount wins over the normal discount. Flash 9.5 with discount 8 returns 2;
        // flash 0 or 10 with discount 8.5 returns 1; both at 0, or both at 10 or above, return 0.
        // Values of exactly 0 or 10 never count.
        if (flash_discount > 0 && flash_discount < 10) {
            return 2;
        }
        if (discount > 0 && discount < 10) {
            return 1;
        }
        return 0;
    }

    public int getMax_rate() {
        return max_rate;
    }

    public String getGame_label() {
        return game_label;
    }

    public String getLabel_name() {
        return label_name;
    }

    public GameLabelsBean getFirst_label() {
        return first_label;
    }

    public List<GameLabelsBean> getGame_labels() {
        return game_labels;
    }

    public int getTp_type() {
        return tp_type;
    }

    /**
     * These getter names differ from their fields (figure_push, game_album, game_album_list).
     * Nothing here ties them to tp_type, so each may be null whatever tp_type holds.
     */
    public AuditGameFigurePushVo getGameFigurePushVo() {
        return figure_push;
    }

    public AuditGameAlbumVo getGameAlbumVo() {
        return game_album;
    }

    public AuditGameAlbumListVo getGameAlbumListVo() {
        return game_album_list;
    }

    public static class GameLabelsBean {
        private String label_name;
        private String bgcolor;

        public String getLabel_name() {
            return label_name;
        }

        public String getBgcolor() {
            return bgcolor;
        }
    }

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getGenre_str() {
        return genre_str;
    }
}
