// Stand-in for OkGo's com.lzy.okgo.db.DownloadManager: the download records by tag, kept for the run.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, Progress> records = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public Progress get(String tag) {
        return tag == null ? null : records.get(tag);
    }

    public void replace(Progress progress) {
        records.put(progress.tag, progress);
    }
}
