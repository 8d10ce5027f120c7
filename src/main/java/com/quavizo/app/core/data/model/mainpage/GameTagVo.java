/*
 * Exposes a string array of tags, which stays null unless set reflectively.
 */
package com.quavizo.app.core.data.model.mainpage;

public class GameTagVo {
    private String[] tags;

    public String[] getTags() {
        return tags;
    }
}
