/*
 * Static helpers for photos: reading the EXIF rotation, decoding a file scaled down by powers of
 * two, and turning a bitmap a quarter turn.
 */
package com.britetec.qcxy_old.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 上传前处理照片：读拍摄方向、按尺寸缩小解码、转正
 */
public class ImageTools {

    private ImageTools() {
    }

    /**
     * 照片 EXIF 里记录的旋转角度：0、90、180 或 270
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Mirrored and transposed orientations also come back as 0.
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read is treated as upright instead of failing.
            return 0;
        }
    }

    /**
     * 按 2 的幂缩小解码，直到宽不超过 maxWidth、高不超过 maxHeight，例如 4000x3000 配 600x700 解出 500x375
     */
    public static Bitmap readBitmapAutoSize(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // First pass reads only the size into opts, without allocating pixels.
        BitmapFactory.decodeFile(path, opts);
        int sampleSize = 1;
        // If the file cannot be decoded, outWidth and outHeight are -1, the loop exits at once and
        // the final decode returns null.
        while (opts.outWidth / sampleSize > maxWidth || opts.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        // The decoder rounds inSampleSize down to a power of two; this loop already produces one,
        // so it is used exactly.
        opts.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 顺时针转 90 度，竖拍的照片转正
     */
    public static Bitmap toTurn(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Returns a new bitmap with width and height swapped, e.g. 500x375 becomes 375x500; the
        // input is not recycled, so the caller owns both.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
