/*
 * Wraps a PopupWindow instead of extending it. The window holds a button bar above a row of
 * equal-width NumberPickers, which subclasses fill through setValues and read through the pickers
 * array. The confirm button calls the subclass's onSubmit and then dismisses; cancel only
 * dismisses. show pins the window to the bottom of the activity's decor view.
 */
package com.drasatro.merchant.wdigets.popupWindow.pick;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom sheet with a cancel and a confirm button above a row of pickers.
 */
abstract class PickerPopupWindow {
    private final Activity activity;
    private final PopupWindow window;
    /**
     * The length is fixed by pickerCount; subclasses index from 0 to pickerCount - 1.
     */
    protected final NumberPicker[] pickers;

    PickerPopupWindow(Activity activity, int pickerCount) {
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        root.addView(bar);
        // The cancel button's weight of 1 takes all free width, which pushes the confirm button to
        // the right end of the bar.
        bar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // window is assigned later in this constructor, but the button can be clicked only
                // after show, so the field is set by then.
                window.dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmit runs before dismiss, so it reads the picker values while the window is
                // still showing.
                onSubmit();
                window.dismiss();
            }
        }));
        LinearLayout row = new LinearLayout(activity);
        root.addView(row);
        pickers = new NumberPicker[pickerCount];
        for (int i = 0; i < pickerCount; i++) {
            pickers[i] = new NumberPicker(activity);
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // Focusable with a transparent non-null background, so an outside touch or the back key
        // closes the window.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setPadding(32, 24, 32, 24);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Shows the values in the picker, the first one selected. */
    protected static void setValues(NumberPicker picker, String[] values) {
        // The old labels are cleared first, so the picker never pairs the new range with an old,
        // shorter label array while the range changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Three values give the range 0 to 2; an empty array gives the range 0 to 0 with a single
        // blank label.
        picker.setMaxValue(Math.max(values.length - 1, 0));
        picker.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        // Resetting to 0 means a dependent picker refilled by a subclass always starts at its
        // first entry.
        picker.setValue(0);
    }

    protected abstract void onSubmit();

    public void show() {
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
