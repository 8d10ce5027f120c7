/*
 * Wraps an AuditBoutiqueGameVo list given at construction. game_type is not a constructor
 * argument, so it stays 0 until setGame_type is called.
 */
package com.quavizo.app.audit.data.model.mainpage.boutique;

import java.util.List;

public class AuditBoutiqueGameListVo {

    private List<AuditBoutiqueGameVo> data;
    private int game_type;

    public AuditBoutiqueGameListVo(List<AuditBoutiqueGameVo> data) {
        this.data = data;
    }

    public List<AuditBoutiqueGameVo> getData() {
        return data;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }
}
