/*
 * Returns a file's length divided by a unit's byte count, or 0 for a null or missing file.
 */
package com.quavizo.app.core.utils.file;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 文件大小, 按 unit 换算; 文件不存在时为 0
     */
    public static double getFileSize(File file, FileSize.SizeUnit unit) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // The cast to double keeps fractions, so 1536 bytes in KB gives 1.5 instead of 1.
        return (double) file.length() / unit.getBytes();
    }
}
