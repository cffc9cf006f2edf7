/*
 * Shows a full-width sheet at the bottom of the activity window. It has two rows that start the
 * project or investment publishing screens and a third row for cancel. Each row goes through
 * addOption, which runs the row's action, if there is one, and then dismisses the window, so the
 * cancel row needs no listener. The constructor builds the content once, and show only places it
 * against the decor view.
 */
package com.drasatro.merchant.wdigets.popupWindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasatro.merchant.activity.publish.invest.PublishInvestmentActivity_;
import com.drasatro.merchant.activity.publish.project.PublishProjectActivity_;

/**
 * Bottom sheet of the publish button: publish a project or an investment.
 */
public class PublishPopupWindow extends PopupWindow {
    /**
     * Supplies the context for the rows, starts the publishing activities and gives the decor view
     * that show anchors to.
     */
    private final Activity activity;

    public PublishPopupWindow(final Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        addOption(root, "发布项目", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishProjectActivity_.intent(activity).start();
            }
        });
        addOption(root, "发布投资", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishInvestmentActivity_.intent(activity).start();
            }
        });
        // With a null listener, addOption's wrapper only dismisses the sheet.
        addOption(root, "取消", null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable window with a non-null background closes on an outside touch or the back
        // key; ColorDrawable(0) keeps that background transparent.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void addOption(LinearLayout root, String text, final View.OnClickListener listener) {
        TextView option = new TextView(activity);
        option.setGravity(Gravity.CENTER);
        option.setPadding(0, 32, 0, 32);
        option.setText(text);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismisses after the listener, so the next activity is already starting when the
                // sheet closes.
                dismiss();
            }
        });
        root.addView(option);
    }

    public void show() {
        // Gravity.BOTTOM with zero offsets pins the sheet to the bottom edge of the activity
        // window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
