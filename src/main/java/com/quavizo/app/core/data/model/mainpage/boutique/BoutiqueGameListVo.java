/*
 * Groups a list of BoutiqueGameVo rows with one int game_type shared by the whole list.
 */
package com.quavizo.app.core.data.model.mainpage.boutique;

import java.util.List;

public class BoutiqueGameListVo {
    private int game_type;
    private List<BoutiqueGameVo> data;

    public int getGame_type() {
        return game_type;
    }

    public List<BoutiqueGameVo> getData() {
        return data;
    }
}
