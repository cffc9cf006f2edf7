package com.drasatro.merchant.wdigets.popupWindow;

import android.app.Activity;

import com.drasatro.merchant.wdigets.MyPopupWindowBuilder;

/**
 * The bottom sheet of options of MyPopupWindowBuilder, shown over the activity that builds it.
 */
public class MerchantPopupWindowBuilder extends MyPopupWindowBuilder {
    private final Activity activity;

    public MerchantPopupWindowBuilder(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void addOption(PopupOption option) {
        addOption(option.getName(), option.getListener());
    }

    public void show() {
        show(activity.getWindow().getDecorView());
    }
}
