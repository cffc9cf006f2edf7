/*
 * Stores and removes offline article HTML as one UTF-8 file per news id in the offline folder,
 * creating the folder on save. Saving overwrites an earlier copy. Write errors are only printed,
 * and delete ignores a missing file.
 */
package com.drasatro.merchant.service.offline;

import com.drasatro.merchant.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Offline article pages, kept as Constants.OFFLINE_LOCAL_PATH/&lt;news id&gt;.html.
 */
public class OfflineWriter {

    public static void saveOffline(String id, String html) {
        File file = new File(Constants.OFFLINE_LOCAL_PATH, id + ".html");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(html.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteOffline(String id) {
        new File(Constants.OFFLINE_LOCAL_PATH, id + ".html").delete();
    }
}
