/*
 * Hands out the app's storage folders from one singleton, each created on demand. getDir picks the
 * external app-specific folder when it exists and the internal files folder otherwise. The
 * download, image and log folders sit inside it.
 */
package com.quavizo.app.utils.storage;

import android.content.Context;

import com.quavizo.app.App;

import java.io.File;

/**
 * 应用的文件目录: 下载、图片、日志
 */
public class DownloadDirManager {

    private static final DownloadDirManager INSTANCE = new DownloadDirManager();

    public static DownloadDirManager getInstance() {
        return INSTANCE;
    }

    /**
     * 应用目录, 外部存储不可用时用内部目录
     */
    public File getDir(Context context) {
        // Null when external storage is unavailable, which switches to internal storage.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return mkdirs(dir);
    }

    public File getDir() {
        return getDir(App.getInstance());
    }

    public File getDownloadDir() {
        // Each call rebuilds the path from getDir, so the folder follows whichever base folder is
        // available at that moment.
        return mkdirs(new File(getDir(), "download"));
    }

    public File getImageDir() {
        return mkdirs(new File(getDir(), "image"));
    }

    public File getLogDir() {
        return mkdirs(new File(getDir(), "log"));
    }

    private File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
