/*
 * Wraps a list of server entries; each ServerListBean has a begin time, a newest flag, an id and a
 * name, all with getters and setters, so entries can be changed after creation.
 */
package com.quavizo.app.core.data.model.game;

import java.util.List;

public class GameServerDataVo extends com.quavizo.app.core.data.model.BaseVo {
    private List<ServerListBean> data;

    public List<ServerListBean> getData() {
        return data;
    }

    public static class ServerListBean {
        /**
         * A long, unlike the int begintime in GameInfoVo.ServerListBean, so values past the int
         * range fit.
         */
        private long begintime;
        private boolean theNewest;
        private String serverid;
        private String servername;

        public long getBegintime() {
            return begintime;
        }

        public void setBegintime(long begintime) {
            this.begintime = begintime;
        }

        /**
         * Named get rather than is, so the flag is read through getTheNewest.
         */
        public boolean getTheNewest() {
            return theNewest;
        }

        public void setTheNewest(boolean theNewest) {
            this.theNewest = theNewest;
        }

        public String getServerid() {
            return serverid;
        }

        public void setServerid(String serverid) {
            this.serverid = serverid;
        }

        public String getServername() {
            return servername;
        }

        public void setServername(String servername) {
            this.servername = servername;
        }
    }
}
