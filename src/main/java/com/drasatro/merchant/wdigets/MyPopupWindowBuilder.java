/*
 * Assembles a full-screen bottom popup from the popup_window layout. The constructor inflates it
 * and wires the outer area and the cancel button to dismiss. addTitle and addOption then append
 * centered TextViews to optionGroup in call order, and show displays the result. Each option runs
 * the caller's listener and then dismisses the popup, while titles take no click listener.
 */
package com.drasatro.merchant.wdigets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.util.DpPxHelper;

public class MyPopupWindowBuilder {
    private Context context;
    private LayoutInflater inflater;
    private View windowView;
    private PopupWindow window;
    // field
    private LinearLayout externalView;
    private LinearLayout optionGroup;
    private Button cancelBtn;

    // external view event
    private View.OnClickListener closeDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            window.dismiss();
        }
    };

    public MyPopupWindowBuilder(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.windowView = inflater.inflate(R.layout.popup_window, null);

        this.window = new PopupWindow(windowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.window.setFocusable(true);
        // A non-null background together with focusable is what lets PopupWindow close on Back and
        // on outside touches on older platform versions, and the empty BitmapDrawable supplies one
        // without drawing anything.
        this.window.setBackgroundDrawable(new BitmapDrawable());

        this.externalView = (LinearLayout) windowView.findViewById(R.id.externalView);
        this.externalView.setOnClickListener(this.closeDialogListener);
        this.optionGroup = (LinearLayout) windowView.findViewById(R.id.optionGroup);
        // cancelBtn
        this.cancelBtn = (Button) windowView.findViewById(R.id.cancelBtn);
        this.cancelBtn.setOnClickListener(this.closeDialogListener);
    }

    /**
     * add a title line above the options.
     * @param titleValue
     */
    public void addTitle(String titleValue) {
        TextView title = new TextView(context);
        title.setText(titleValue);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.rgb(64, 64, 64));
        // Applied after setTextColor, so a text color defined in the style replaces the grey set
        // above.
        title.setTextAppearance(context, R.style.PopupWindowOption);
        title.setBackgroundResource(R.drawable.popup_window_option_bg);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 7 dp side margins and 1 dp top gap, with no bottom margin, separate stacked rows,
        // and DpPxHelper converts each value to pixels for the current screen.
        params.setMargins(DpPxHelper.dip2px(context, 7), DpPxHelper.dip2px(context, 1), DpPxHelper.dip2px(context, 7), 0);

        title.setLayoutParams(params);
        int padding = DpPxHelper.dip2px(context, 10);
        title.setPadding(padding,padding,padding,padding);

        // Appended after any view already added, so call addTitle before the options to place the
        // title on top.
        this.optionGroup.addView(title);
    }

    /**
     * add a option, assign value and click listener.
     * @param value
     * @param listener
     */
    public void addOption(final String value, final View.OnClickListener listener){
        TextView option = new TextView(context);
        option.setText(value);
        option.setTextColor(Color.rgb(64, 64, 64));
        option.setGravity(Gravity.CENTER);
        option.setTextAppearance(context, R.style.PopupWindowOption);
        option.setBackgroundResource(R.drawable.popup_window_option_bg);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs first, then the popup dismisses.
                listener.onClick(view);
                MyPopupWindowBuilder.this.window.dismiss();
            }
        });


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DpPxHelper.dip2px(context, 7), DpPxHelper.dip2px(context, 1), DpPxHelper.dip2px(context, 7), 0);
        option.setLayoutParams(params);

        int padding = DpPxHelper.dip2px(context, 10);
        option.setPadding(padding,padding,padding,padding);

        this.optionGroup.addView(option);
    }

    /**
     * addOption use custom textSize.
     * @param value
     * @param textSize
     * @param listener
     */
    public void addOption(final String value, float textSize, final View.OnClickListener listener){
        // Unlike the other overload, this one skips the PopupWindowOption style, so only the given
        // size, in sp as TextView.setTextSize(float) takes it, and the grey color apply.
        TextView option = new TextView(context);
        option.setText(value);
        option.setTextSize(textSize);
        option.setTextColor(Color.rgb(64, 64, 64));
        option.setGravity(Gravity.CENTER);
        option.setBackgroundResource(R.drawable.popup_window_option_bg);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                MyPopupWindowBuilder.this.window.dismiss();
            }
        });


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DpPxHelper.dip2px(context, 7), DpPxHelper.dip2px(context, 1), DpPxHelper.dip2px(context, 7), 0);
        option.setLayoutParams(params);

        int padding = DpPxHelper.dip2px(context, 10);
        option.setPadding(padding,padding,padding,padding);

        this.optionGroup.addView(option);
    }


    /**
     * Places the popup in rootView's window with bottom gravity, and because it is MATCH_PARENT
     * both ways it covers that whole window.
     */
    public void show(View rootView) {
        this.window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

}
