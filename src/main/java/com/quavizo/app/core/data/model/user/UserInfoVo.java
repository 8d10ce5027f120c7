/*
 * Holds the user data returned after login: data carries uid, username, auth, token and several
 * account fields, while loginAccount sits beside data on the outer object. Every DataBean field
 * except uid and username has a setter, so callers can update these session values in place after
 * the response is parsed.
 */
package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * 登录后的用户信息
 */
public class UserInfoVo extends BaseVo {

    private DataBean data;
    /**
     * loginAccount lives on the outer object, not inside data, and stays null until
     * setLoginAccount is called, unless the parsed response has a top-level key of that name,
     * which the default Gson in RemoteApi matches by field name.
     */
    private String loginAccount;

    public DataBean getData() {
        return data;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public static class DataBean {
        private int uid;
        private String username;
        private String auth;
        private String token;
        private boolean can_bind_password;
        private String act;
        /**
         * recall_pop is an int, so a response without it reads as 0 rather than null.
         */
        private int recall_pop;
        private String id_card;
        private String password;

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isCan_bind_password() {
            return can_bind_password;
        }

        public void setCan_bind_password(boolean can_bind_password) {
            this.can_bind_password = can_bind_password;
        }

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public int getRecall_pop() {
            return recall_pop;
        }

        public void setRecall_pop(int recall_pop) {
            this.recall_pop = recall_pop;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
