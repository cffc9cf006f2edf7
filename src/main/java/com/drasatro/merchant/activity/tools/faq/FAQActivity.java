/*
 * Shows the FAQ list: onCreate fetches the entries once from the FAQ service and builds an adapter
 * from them, and initData attaches that adapter to the list view.
 */
package com.drasatro.merchant.activity.tools.faq;

import android.os.Bundle;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.FAQ;
import com.drasatro.merchant.service.FAQ.FAQServiceImpl;
import com.drasatro.merchant.service.ServiceFactory;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_faq)
public class FAQActivity extends MerchantActivity {
    @ViewById(R.id.listView)
    protected ListView listView;

    protected FAQServiceImpl service;
    protected FAQAdapter adapter;
    protected List<FAQ> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.faq_activity_title);
        service = ServiceFactory.getFAQServiceImpl();
        data = service.queryFAQ();
        // The adapter is built from this list here, so initData, which hands it to the list view,
        // needs onCreate to have run first.
        adapter = new FAQAdapter(this, data);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        listView.setAdapter(adapter);
    }

}
