// Stand-in for the ImageSelector fork (com.donkingliang.imageselector): opens the picture picker.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelectorUtils {
    public static final String SELECT_RESULT = "select_result";

    /** The picked files arrive as an ImageSelectEvent, and as SELECT_RESULT in the activity's result for requestCode. */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.KEY_IS_SINGLE, isSingle);
        intent.putExtra(ImageSelectorActivity.KEY_MAX_SELECT_COUNT, maxSelectCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
