/*
 * Carries one game row's display fields, with game_type held as a String, and derives which
 * discount badge to show from its two float discounts.
 */
package com.quavizo.app.core.data.model.mainpage.boutique;

public class BoutiqueGameVo {
    private String gameicon;
    private String gamename;
    private String genre_str;
    private String label_name;
    private String game_label;
    private float discount;
    private float flash_discount;
    private String gameid;
    private String game_type;

    public String getGameicon() {
        return gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public String getLabel_name() {
        return label_name;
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

    public String getGame_type() {
        return game_type;
    }

    /** 1: 显示折扣, 2: 显示限时折扣, 0: 不显示 */
    public int showDiscount() {
        // flash_discount wins when it lies strictly between 0 and 10, so 8.5 gives 2 even if
        // discount is also set; a flash_discount of 0 or 10 falls through.
        if (flash_discount > 0 && flash_discount < 10) {
            return 2;
        }
        // The same open range applies to discount: 9 gives 1, while 0, 10 or anything above 10
        // gives 0.
        return discount > 0 && discount < 10 ? 1 : 0;
    }
}
