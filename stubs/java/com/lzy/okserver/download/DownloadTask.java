// Stand-in for OkServer's com.lzy.okserver.download.DownloadTask: downloads one file over OkHttp, with progress.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadTask {
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public final Progress progress;
    private final Request<?, ?> request;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean paused;
    private volatile Call call;

    public DownloadTask(String tag, Request<?, ?> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
        this.request = new GetRequest<>(progress.url);
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Object extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            for (DownloadListener l : listeners) {
                if (l.tag != null && l.tag.equals(listener.tag)) {
                    listeners.remove(l);
                }
            }
            listeners.add(listener);
        }
        return this;
    }

    public DownloadTask save() {
        if (progress.fileName == null) {
            String path = request.getUrl().replaceAll("[?#].*$", "");
            progress.fileName = path.substring(path.lastIndexOf('/') + 1);
        }
        progress.filePath = new File(progress.folder, progress.fileName).getPath();
        // Records go to an in-memory map that lasts only for the run, unlike OkGo, whose
        // DownloadManager keeps them in its SQLite database so tasks can be restored after the app
        // restarts.
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        if (progress.filePath == null) {
            save();
        }
        paused = false;
        progress.exception = null;
        progress.status = Progress.WAITING;
        post(l -> l.onStart(progress));
        executor.execute(this::download);
    }

    public void pause() {
        paused = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            post(l -> l.onProgress(progress));
        }
    }

    private void download() {
        File file = new File(progress.filePath);
        long start = file.exists() ? file.length() : 0;
        okhttp3.Request.Builder builder = request.buildRequest();
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        try {
            call = request.newCall(builder.build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                boolean append = start > 0 && response.code() == 206;
                if (!append) {
                    start = 0;
                }
                long length = response.body().contentLength();
                progress.totalSize = length < 0 ? -1 : start + length;
                progress.currentSize = start;
                progress.status = Progress.LOADING;
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    long lastPost = 0;
                    int n;
                    while (!paused && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        progress.currentSize += n;
                        if (progress.totalSize > 0) {
                            progress.fraction = progress.currentSize * 1f / progress.totalSize;
                        }
                        long now = System.currentTimeMillis();
                        if (now - lastPost >= 200) {
                            lastPost = now;
                            post(l -> l.onProgress(progress));
                        }
                    }
                }
            }
            if (paused) {
                return;
            }
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(l -> l.onProgress(progress));
            post(l -> l.onFinish(file, progress));
        } catch (Exception e) {
            if (paused) {
                return;
            }
            progress.exception = e;
            progress.status = Progress.ERROR;
            post(l -> l.onError(progress));
        } finally {
            call = null;
        }
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private void post(Event event) {
        OkGo.runOnUi(() -> {
            for (DownloadListener l : listeners) {
                event.send(l);
            }
        });
    }
}
