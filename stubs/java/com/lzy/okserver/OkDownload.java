// Stand-in for OkServer's com.lzy.okserver.OkDownload: creates and restores download tasks by tag.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkDownload {
    private static final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadTask request(String tag, Request<?, ?> request) {
        DownloadTask task = tasks.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            tasks.put(tag, task);
        }
        return task;
    }

    /** The task of a saved record: the running one, or a new one that continues from the record. */
    public static DownloadTask restore(Progress progress) {
        DownloadTask task = tasks.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress);
            tasks.put(progress.tag, task);
        }
        return task;
    }
}
