/*
 * Stores text drafts as one UTF-8 file per key in a drafts folder under the given directory. A key
 * maps to a file named after its hashCode, so put, getAsString and remove with the same key reach
 * the same file.
 */
package com.quavizo.app.utils.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 草稿箱：每个 key 一个文件，存于目录 drafts 下
 */
public class DraftStore {

    private final File dir;

    private DraftStore(File dir) {
        // The folder is created in the constructor, so put can open its file directly.
        this.dir = new File(dir, "drafts");
        this.dir.mkdirs();
    }

    public static DraftStore get(File dir) {
        // Returns a new instance on every call; instances share nothing but the folder on disk.
        return new DraftStore(dir);
    }

    private File file(String key) {
        // Example: key "a" maps to a file named "97".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        // Overwrites any earlier value; write errors are printed and otherwise ignored.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) throws IOException {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        // The buffer is sized from the file length, so a file over 2 GB does not fit the int cast.
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int n = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full.
            while (n < data.length) {
                n += in.read(data, n, data.length - n);
            }
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    public boolean remove(String key) {
        // False when no file existed for the key or the delete failed.
        return file(key).delete();
    }
}
