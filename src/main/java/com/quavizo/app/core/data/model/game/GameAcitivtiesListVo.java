package com.quavizo.app.core.data.model.game;

public class GameAcitivtiesListVo {

    public static class GameAcitivtiesVo {
        private String big_pic;
        private String title;
        private String expiry;

        public String getBig_pic() {
            return big_pic;
        }

        public String getTitle() {
            return title;
        }

        public String getExpiry() {
            return expiry;
        }
    }
}
