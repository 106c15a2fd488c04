/*
 * Streams a URL to a file in 8 KB chunks, reporting the total size once before the loop and the
 * running byte count after each chunk to an optional listener set beforehand.
 */
package com.britetec.qcxy_old.utils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到本地，过程中把总大小和已下载大小告诉监听者（在下载所在的线程回调）
 */
public class FileUtils {

    public interface OnDownLoadProgressChange {
        void onProgressChanged(int currentSize);

        void onGetFileSize(int fileSize);
    }

    private OnDownLoadProgressChange onDownLoadProgressChange;

    public void setOnDownLoadProgressChange(OnDownLoadProgressChange onDownLoadProgressChange) {
        this.onDownLoadProgressChange = onDownLoadProgressChange;
    }

    /**
     * 阻塞下载，须在子线程调用
     */
    public void downloadImage(String url, String savePath) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(savePath);
        try {
            if (onDownLoadProgressChange != null) {
                // getContentLength returns -1 when the server sends no length, so listeners must
                // not divide by it blindly.
                onDownLoadProgressChange.onGetFileSize(connection.getContentLength());
            }
            byte[] buffer = new byte[8192];
            // Counted in an int, so the reported byte count is valid only below 2^31 bytes.
            int currentSize = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                currentSize += len;
                if (onDownLoadProgressChange != null) {
                    onDownLoadProgressChange.onProgressChanged(currentSize);
                }
            }
        } finally {
            // Runs even when reading or writing throws, closing the file, the stream and the
            // connection; the exception still reaches the caller.
            out.close();
            in.close();
            connection.disconnect();
        }
    }
}
