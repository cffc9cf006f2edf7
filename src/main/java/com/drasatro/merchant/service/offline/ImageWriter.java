/*
 * Copies an image from a URL to a local file on a new background thread, so the caller returns at
 * once and learns nothing about success. The file is named after the text past the last slash of
 * name, for example "covers/2/a.jpg" gives a.jpg, or the whole name when it has no slash. Errors
 * are only printed.
 */
package com.drasatro.merchant.service.offline;

import com.drasatro.merchant.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads offline cover images to Constants.OFFLINE_IMAGE_LOCAL_PATH.
 */
public class ImageWriter {

    /**
     * The file is named after the last path segment of name.
     */
    public void saveImageInNewThread(final String url, final String name) {
        new Thread() {
            @Override
            public void run() {
                File file = new File(Constants.OFFLINE_IMAGE_LOCAL_PATH, name.substring(name.lastIndexOf("/") + 1));
                file.getParentFile().mkdirs();
                // This becomes true only once both streams are open. A failure before that leaves
                // any existing file untouched, while a broken copy deletes the partial file.
                boolean writing = false;
                try (InputStream in = new URL(url).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    writing = true;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (writing) {
                        file.delete();
                    }
                }
            }
        }.start();
    }
}
