// Stand-in for the ImageSelector fork (com.donkingliang.imageselector): the EventBus event carrying the picked images' file paths.
package com.donkingliang.imageselector.event;

import java.util.ArrayList;

public class ImageSelectEvent {
    private final ArrayList<String> images;

    public ImageSelectEvent(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
