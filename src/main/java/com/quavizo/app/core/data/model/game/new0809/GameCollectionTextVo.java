/*
 * Public text and color fields for a collection header, read and written directly.
 */
package com.quavizo.app.core.data.model.game.new0809;

public class GameCollectionTextVo {
    public String title;
    public String sub_title;
    public String description;
    public String title_color;
    public String title_border_color;
}
