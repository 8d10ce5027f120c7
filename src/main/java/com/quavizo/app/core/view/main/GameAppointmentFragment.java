package com.quavizo.app.core.view.main;

import com.quavizo.app.core.data.model.game.appointment.GameAppointmentVo;

/**
 * A page whose appointment list items report their "预约" clicks to the page itself.
 */
public interface GameAppointmentFragment {

    /**
     * gameId is the game whose 预约 button was tapped. vo is that list item.
     */
    void onAppointmentClick(int gameId, GameAppointmentVo vo);
}
