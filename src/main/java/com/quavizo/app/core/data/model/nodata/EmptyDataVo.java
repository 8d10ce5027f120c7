/*
 * Configures how an empty list is drawn: an image resource, a layout mode, top padding, and an
 * optional word with its color. Setters return this, so callers chain them after construction, as
 * in new EmptyDataVo().setEmptyWord(text).setPaddingTop(24).
 */
package com.quavizo.app.core.data.model.nodata;

import com.douqugflsy.game.R;

/**
 * 列表空数据
 */
public class EmptyDataVo {

    /**
     * Layout modes stored in layout; setLayout accepts any int without checking it against these
     * two.
     */
    public static final int LAYOUT_MATCH_PARENT = 1;
    public static final int LAYOUT_WRAP_CONTENT = 2;

    private int emptyResourceId;
    /**
     * Defaults to LAYOUT_MATCH_PARENT; paddingTop and emptyWordColor default to 0 and emptyWord to
     * null.
     */
    private int layout = LAYOUT_MATCH_PARENT;
    private int paddingTop;
    private String emptyWord;
    private int emptyWordColor;

    /**
     * Delegates with a default mipmap image, so both constructors end in the one-argument form.
     */
    public EmptyDataVo() {
        this(R.mipmap.img_empty_data_1);
    }

    public EmptyDataVo(int emptyResourceId) {
        this.emptyResourceId = emptyResourceId;
    }

    public int getEmptyResourceId() {
        return emptyResourceId;
    }

    public int getLayout() {
        return layout;
    }

    public EmptyDataVo setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public EmptyDataVo setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public String getEmptyWord() {
        return emptyWord;
    }

    public EmptyDataVo setEmptyWord(String emptyWord) {
        this.emptyWord = emptyWord;
        return this;
    }

    public int getEmptyWordColor() {
        return emptyWordColor;
    }

    public EmptyDataVo setEmptyWordColor(int emptyWordColor) {
        this.emptyWordColor = emptyWordColor;
        return this;
    }
}
