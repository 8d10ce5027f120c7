package com.quavizo.app.core.data.model.game;

public class GetCardInfoVo extends com.quavizo.app.core.data.model.BaseVo {
    private String data;

    public String getData() {
        return data;
    }
}
