/*
 * Wraps a response whose data is a list of GameAppointmentVo, referenced by full name instead of
 * an import.
 */
package com.quavizo.app.core.data.model.new_game;

import java.util.List;

public class NewGameAppointmentListVo extends com.quavizo.app.core.data.model.BaseVo {
    private List<com.quavizo.app.core.data.model.game.appointment.GameAppointmentVo> data;

    public List<com.quavizo.app.core.data.model.game.appointment.GameAppointmentVo> getData() {
        return data;
    }
}
