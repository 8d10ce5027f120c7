/*
 * Turns a file into a content uri through FileProvider, so other apps can be given access to it.
 */
package com.quavizo.app.utils.uri;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件的 content uri (FileProvider)
 */
public class UriUtils {

    /**
     * @param authority 为空时用 包名 + ".fileprovider"
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        if (authority == null) {
            authority = context.getPackageName() + ".fileprovider";
        }
        // The authority must match a provider declared in the manifest, and the file must lie
        // under one of its configured paths, or FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, authority, file);
    }
}
