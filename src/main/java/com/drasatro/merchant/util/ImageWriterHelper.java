package com.drasatro.merchant.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a bitmap as a JPEG file and announces it to the gallery.
 */
public class ImageWriterHelper {

    /**
     * Writes dirPath/fileName.jpg, asks the media scanner to add it and shows toastMsg. A write
     * failure shows nothing.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String dirPath, String fileName, String toastMsg) {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogHelper.e("save image failed: " + e);
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastHelper.show(toastMsg);
    }
}
