package com.drasatro.merchant.wdigets.defaultview;

import android.content.Context;

import com.drasatro.merchant.R;

/**
 * Shown by the local page when its parks could not be loaded: the banners above a retry hint.
 */
public class LocalFragmentNetErrorView extends LocalFragmentDefaultView {

    public LocalFragmentNetErrorView(Context context) {
        super(context, context.getString(R.string.net_unavailable_hint));
    }

    public void setErrorViewClickListener(OnClickListener listener) {
        setDefaultViewClickListener(listener);
    }
}
