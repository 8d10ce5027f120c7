/*
 * Holds static entry points that open the picture screens. openPicList passes the title as the
 * "title" argument that PicListFragment reads. Both openPicDetail overloads open a non-empty url
 * in BrowserActivity. Otherwise they store the PicData in DataStore and pass the returned key as
 * "data", which PicDetailFragment resolves through DataStore.getPic.
 */
package com.quavizo.app.aprajna.view.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavizo.app.aprajna.data.wall.DataStore;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;

public class PicNavigator {

    public static void openPicList(Activity activity, String title) {
        PicListFragment fragment = new PicListFragment();

        Bundle data = new Bundle();
        data.putString("title", title);
        fragment.setArguments(data);

        // The fragment is hosted in FragmentHolderActivity, unlike the BaseFragment overload of
        // openPicDetail, which uses the caller's start.
        FragmentHolderActivity.startFragment(activity, fragment);
    }

    public static void openPicDetail(Activity activity, PicData pic) {
        // TextUtils.isEmpty is true for both null and an empty string, so only a real url goes to
        // the browser.
        if (!TextUtils.isEmpty(pic.url)) {
            BrowserActivity.open(activity, pic.url);
        } else {
            PicDetailFragment fragment = new PicDetailFragment();

            Bundle data = new Bundle();
            data.putString("data", DataStore.storePic(pic));
            fragment.setArguments(data);

            FragmentHolderActivity.startFragment(activity, fragment);
        }
    }

    public static void openPicDetail(BaseFragment activity, PicData pic) {
        if (!TextUtils.isEmpty(pic.url)) {
            BrowserActivity.open(activity.getActivity(), pic.url);
        } else {
            PicDetailFragment fragment = new PicDetailFragment();

            Bundle data = new Bundle();
            data.putString("data", DataStore.storePic(pic));
            fragment.setArguments(data);

            // The detail fragment is handed to the calling fragment's start rather than to a new
            // FragmentHolderActivity.
            activity.start(fragment);
        }
    }
}
