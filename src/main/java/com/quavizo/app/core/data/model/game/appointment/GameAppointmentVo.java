/*
 * Describes a game open for appointment: icon, name, summary, online text and time, appointment
 * count, labels, background, status, id and type, all read-only.
 */
package com.quavizo.app.core.data.model.game.appointment;

import java.util.List;

import com.quavizo.app.core.data.model.game.GameInfoVo;

public class GameAppointmentVo {
    private String gameicon;
    private String gamename;
    private String game_summary;
    private String online_text;
    /**
     * Text here, whereas MainHomePageDataVo.ImageDataBean keeps online_time as an int.
     */
    private String online_time;
    private double appointment_count;
    private String otherGameName;
    /**
     * Reuses GameInfoVo.GameLabelsBean, so each label carries a name and a text color.
     */
    private List<GameInfoVo.GameLabelsBean> top_labels;
    private String bg_pic;
    private int game_status;
    private int gameid;
    /**
     * A string here, while GameInfoVo keeps game_type as an int; convert before comparing the two.
     */
    private String game_type;

    public String getGameicon() {
        return gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGame_summary() {
        return game_summary;
    }

    public String getOnline_text() {
        return online_text;
    }

    public String getOnline_time() {
        return online_time;
    }

    public double getAppointment_count() {
        return appointment_count;
    }

    public String getOtherGameName() {
        return otherGameName;
    }

    public List<GameInfoVo.GameLabelsBean> getTop_labels() {
        return top_labels;
    }

    public String getBg_pic() {
        return bg_pic;
    }

    public int getGame_status() {
        return game_status;
    }

    public int getGameid() {
        return gameid;
    }

    public String getGame_type() {
        return game_type;
    }
}
