/*
 * Outer fields of the answers that extend it. isStateOK compares with "ok" exactly, so a null
 * state or "OK" in capitals counts as not OK without throwing.
 */
package com.quavizo.app.core.data.model;

/**
 * 接口返回的外层: state ("ok" 为成功) 和 msg; subclasses add data.
 */
public class BaseVo {
    private String state;
    private String msg;

    public BaseVo() {
    }

    public BaseVo(String state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public boolean isStateOK() {
        return "ok".equals(state);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
