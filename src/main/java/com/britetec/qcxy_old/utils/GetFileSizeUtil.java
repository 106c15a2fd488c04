/*
 * Sums the bytes of a file or a whole directory tree and formats a byte count with a unit.
 */
package com.britetec.qcxy_old.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录大小的计算与显示
 */
public class GetFileSizeUtil {

    private static GetFileSizeUtil instance;

    /**
     * Creates the shared instance on first call; the class holds no state, so every call site just
     * uses its methods.
     */
    public static GetFileSizeUtil getInstance() {
        if (instance == null) {
            instance = new GetFileSizeUtil();
        }
        return instance;
    }

    /**
     * 文件或目录（含子目录）的字节数
     */
    public long getFileSize(File file) throws Exception {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, which counts as 0 bytes
        // instead of failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 按大小选单位，保留两位小数，例如 1536 得 "1.50K"、2097152 得 "2.00M"（不足 1 的数字前面没有 0，".50B"）
     */
    public String FormetFileSize(long fileSize) {
        // "#.00" keeps exactly two decimals, so 0 bytes prints as ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileSize < 1024) {
            return df.format((double) fileSize) + "B";
        } else if (fileSize < 1024 * 1024) {
            return df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1024 * 1024 * 1024) {
            // 1024 * 1024 * 1024 is 1073741824, which fits in an int, so these limits do not
            // overflow.
            return df.format((double) fileSize / (1024 * 1024)) + "M";
        }
        return df.format((double) fileSize / (1024 * 1024 * 1024)) + "G";
    }
}
