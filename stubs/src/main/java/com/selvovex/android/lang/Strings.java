// Small working replacement for the selvovex framework's string helpers.
package com.selvovex.android.lang;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class Strings {

    private Strings() {
    }

    /** Splits s at each separator; null when s is null or empty. */
    public static List<String> stringToList(String s, String separator) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return new ArrayList<String>(Arrays.asList(s.split(Pattern.quote(separator))));
    }

    /** Joins with ","; "" for null. */
    public static String listToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /** Puts the text on the clipboard. */
    public static void copy(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Reads the whole stream as UTF-8 and closes it. */
    public static String toString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
