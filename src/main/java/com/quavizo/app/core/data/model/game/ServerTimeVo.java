/*
 * A group keeps its time, fixed at construction, and an indexTimer position that starts at 0 and
 * changes only through setIndexTimer.
 */
package com.quavizo.app.core.data.model.game;

/**
 * 开服表中的开服时间分组
 */
public class ServerTimeVo {

    private long time;
    private int indexTimer;

    public ServerTimeVo(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public int getIndexTimer() {
        return indexTimer;
    }

    public void setIndexTimer(int indexTimer) {
        this.indexTimer = indexTimer;
    }
}
