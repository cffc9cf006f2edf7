/*
 * Loads a drawable resource and bounds it to its minimum width and height, ready to draw without
 * further sizing.
 */
package com.drasatro.merchant.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class Drawables {

    public static Drawable getDrawable(int resid, Context context) {
        Drawable img = context.getResources().getDrawable(resid);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        return img;
    }

}
