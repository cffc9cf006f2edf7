/*
 * Shows one local situation news item in CategoryDetailActivity's web view. The screen title and
 * the news-type label come from the same string resource. The update-time step is replaced by a
 * JavaScript call into the loaded page. loadOffline serves a saved HTML file from
 * Constants.OFFLINE_LOCAL_PATH and falls back to the network-error views when that file is missing
 * or empty.
 */
package com.drasatro.merchant.activity.news.situation;

import android.os.Bundle;
import android.view.View;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;
import com.drasatro.merchant.common.Constants;
import com.drasatro.merchant.entity.News;

import java.io.File;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class SituationDetailActivity extends CategoryDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getText(R.string.situation_activity_title));
    }

    @Override
    public void setNews(News news) {
        super.setNews(news);
    }

    @Override
    protected void hideUpdateTime() {
        // Calls the page's Article.diy function with a fixed label instead of hiding anything
        // itself, so it only has an effect once the loaded page defines Article.
        webView.loadUrl("javascript:Article.diy('本地概况');");
    }

    @Override
    protected String getNewsType() {
        return getResources().getText(R.string.situation_activity_title).toString();
    }

    @Override
    protected void loadOffline(News news) {
        String fileName;
        // A null local path becomes the file name "null", so the substring call below is never
        // reached with null and the existence check decides what is shown.
        if (news.getLocalPath() == null) {
            fileName = "null";
        } else {
            //离线文件名为路径最后一段加上后缀.html
            fileName = news.getLocalPath().substring(news.getLocalPath().lastIndexOf("/") + 1) + ".html";
        }
        // Worked example: a local path of "news/123" gives the name "123.html", looked up directly
        // under OFFLINE_LOCAL_PATH.
        File file = new File(Constants.OFFLINE_LOCAL_PATH, fileName);
        // A zero-length file counts the same as a missing one. The web view and the empty-data
        // hint are hidden, and only the network-error group is shown.
        if (!file.exists() || file.length() == 0L) {
            webView.setVisibility(View.GONE);
            nullDataHint.setVisibility(View.GONE);
            netErrorGroup.setVisibility(View.VISIBLE);
            showNetErrorHint();

        } else {
            webView.setVisibility(View.VISIBLE);
            netErrorGroup.setVisibility(View.GONE);
            webView.loadUrl("file://" + file.getPath());
        }
    }


}
