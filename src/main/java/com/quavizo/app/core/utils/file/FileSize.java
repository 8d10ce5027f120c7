/*
 * Defines byte multipliers for size units, as powers of two.
 */
package com.quavizo.app.core.utils.file;

/**
 * 文件大小单位
 */
public class FileSize {

    public enum SizeUnit {
        /**
         * Each unit is 1024 times the one before: KB is 1024 bytes, MB 1048576 and GB 1073741824.
         */
        B(1L), KB(1L << 10), MB(1L << 20), GB(1L << 30);

        private final long bytes;

        SizeUnit(long bytes) {
            this.bytes = bytes;
        }

        public long getBytes() {
            return bytes;
        }
    }
}
