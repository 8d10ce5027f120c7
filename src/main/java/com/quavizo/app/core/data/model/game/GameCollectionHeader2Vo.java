/*
 * Mutable holder of an image, a description and a title for a collection header; each field has a
 * plain getter and setter with no checks, so null passes straight through.
 */
package com.quavizo.app.core.data.model.game;

public class GameCollectionHeader2Vo {
    private String image;
    private String description;
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
