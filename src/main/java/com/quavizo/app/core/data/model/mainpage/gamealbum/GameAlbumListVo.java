/*
 * Models a game album block: a background, a title with its color, and a list of GameItem entries.
 * Each GameItem carries one game's display data and, like BoutiqueGameVo, chooses a discount badge
 * from two float discounts.
 */
package com.quavizo.app.core.data.model.mainpage.gamealbum;

import java.util.List;

public class GameAlbumListVo {
    private String background;
    private String title;
    private String title_color;
    /**
     * Null when unset, since nothing initializes it; check before iterating.
     */
    private List<GameItem> game_items;

    public String getBackground() {
        return background;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public List<GameItem> getGame_items() {
        return game_items;
    }

    /**
     * Read-only holder whose game_type is an int, unlike the String game_type in BoutiqueGameVo.
     */
    public static class GameItem {
        private int game_type;
        private String gameicon;
        private String gamename;
        private String genre_str;
        private String game_label;
        private float discount;
        private float flash_discount;
        private String gameid;

        public int getGame_type() {
            return game_type;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGenre_str() {
            return genre_str;
        }

        public String getGame_label() {
            return game_label;
        }

        public float getDiscount() {
            return discount;
        }

        public float getFlash_discount() {
            return flash_discount;
        }

        public String getGameid() {
            return gameid;
        }

        /** 1: 显示折扣, 2: 显示限时折扣, 0: 不显示 */
        public int showDiscount() {
            // Checked first, so a flash_discount of 7 returns 2 whatever discount holds; the
            // bounds are exclusive, so 0 and 10 fail.
            if (flash_discount > 0 && flash_discount < 10) {
                return 2;
            }
            // Fallback when flash_discount is out of range: a discount of 9.5 returns 1, while 0,
            // a negative value, or 10 and above return 0.
            return discount > 0 && discount < 10 ? 1 : 0;
        }
    }
}
