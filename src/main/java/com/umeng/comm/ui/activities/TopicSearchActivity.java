/*
 * Lets a user search community topics by keyword and list the matches. onCreate builds the adapter
 * and its backing list before initView binds the list view to that adapter and initListener wires
 * the buttons. The search button runs search only through a login-aware listener, and search sends
 * the trimmed keyword to the SDK.
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.ui.adapters.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchActivity extends BaseFragmentActivity {

    protected TopicAdapter adapter;

    /**
     * The single list handed to the adapter; each result clears and refills it rather than
     * replacing it.
     */
    protected List<Topic> topicList;

    protected ListView topicListView;

    protected EditText keywordField;

    protected Button searchBtn;

    protected ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_search);

        // Must exist before initView, which sets it on the list view.
        adapter = new TopicAdapter(this);
        topicList = new ArrayList<Topic>();
        initView();
        initListener();
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        backBtn = (ImageButton)findViewById(R.id.umeng_comm_back);
        keywordField = (EditText)findViewById(R.id.umeng_comm_topic_edittext);
        searchBtn = (Button)findViewById(R.id.umeng_comm_topic_search);
        topicListView = (ListView)findViewById(R.id.topic_list_view);
        topicListView.setAdapter(adapter);
    }

    /**
     * 初始化监听器
     */
    protected void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The search runs from doAfterLogin, the hook this login-aware listener calls.
        searchBtn.setOnClickListener(new Listeners.LoginOnViewClickListener() {

            @Override
            protected void doAfterLogin(View v) {
                search();
            }
        });
    }

    protected void search() {
        String keyword = keywordField.getText().toString().trim();
        // Because of the trim, input such as "   " counts as empty and is rejected, while " abc "
        // is sent as "abc".
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请先输入关键词", Toast.LENGTH_SHORT).show();
            return;
        }
        
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
        mCommSDK.searchTopic(keyword, new Listeners.SimpleFetchListener<TopicResponse>() {

            @Override
            public void onComplete(TopicResponse response) {
                // An empty result only toasts, so the previous matches stay on screen.
                if (response.result.isEmpty()) {
                    Toast.makeText(TopicSearchActivity.this, "暂时搜索不到相关话题，请重新搜索",
                            Toast.LENGTH_SHORT).show();
                } else {
                    topicList.clear();
                    topicList.addAll(response.result);
                    adapter.updateListViewData(topicList);
                }
            }

        });
    }
}
