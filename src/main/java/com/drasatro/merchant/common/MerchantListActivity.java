/*
 * Base activity for list screens: it uses the shared pull-to-refresh list layout and injects that
 * list view so subclasses can fill it directly.
 */
package com.drasatro.merchant.common;

import com.drasatro.merchant.R;
import com.selvovex.android.widget.pulltorefresh.PullToRefreshListView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ptr_listview_layout)
public class MerchantListActivity extends MerchantActivity {

    @ViewById(R.id.ptr_listview)
    protected PullToRefreshListView ptrListView;

}
