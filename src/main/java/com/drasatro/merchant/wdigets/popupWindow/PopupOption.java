package com.drasatro.merchant.wdigets.popupWindow;

import android.view.View;

/**
 * One row of a MerchantPopupWindowBuilder: its text and what a tap does.
 */
public class PopupOption {
    private final String name;
    private final View.OnClickListener listener;

    public PopupOption(String name, View.OnClickListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
