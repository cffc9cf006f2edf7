// Stand-in for the selvovex FancyButton: a plain Button (its styling attributes are not read).
package com.selvovex.android.widget.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
