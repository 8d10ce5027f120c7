/*
 * Wraps a returned user: BaseVo fields plus a DataBean with uid, username, token, auth,
 * is_special, mobile, identity and profile fields. AuditUserManager stores the DataBean in
 * preferences as Gson JSON and copies it into UserInfoVo.DataBean by a JSON round trip, so the
 * field names act as JSON keys.
 */
package com.quavizo.app.audit.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * 登录、注册、用户信息接口返回的用户
 */
public class LhhUserInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * AuditUserManager compares this value to decide whether a save changes the signed-in
         * user; it is 0 when absent.
         */
        private int uid;
        private String username;
        private String token;
        /**
         * AuditUserManager calls setAuth to carry over a stored value and treats both empty and
         * null as missing.
         */
        private String auth;
        /**
         * is_special, user_icon and user_nickname have getters only, so they change only when a
         * whole new DataBean is saved.
         */
        private String is_special;
        private String mobile;
        private String real_name;
        private String idcard;
        private String user_icon;
        private String user_nickname;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getIs_special() {
            return is_special;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_nickname() {
            return user_nickname;
        }
    }
}
