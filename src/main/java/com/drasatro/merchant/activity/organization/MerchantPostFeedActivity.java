/*
 * Adapts a Umeng community post screen for posting a News item passed as an extra. The editor
 * starts with the news title in brackets, and the image list starts with the news cover when it
 * has one, plus an add-image placeholder. The news URL is appended to the feed text. When the
 * feed's image URLs are rebuilt, web addresses are replaced by the cover's local file path.
 */
package com.drasatro.merchant.activity.organization;

import com.drasatro.merchant.entity.news.News;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.ui.activities.PostFeedActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class MerchantPostFeedActivity extends PostFeedActivity {

    @Extra
    protected News news;

    @Extra
    protected ArrayList<String> externalImgUrls;

    private String url;

    @Override
    protected void initEditView() {
        super.initEditView();
        // For example, the title "Expo" starts the text as "【Expo】".
        mEditText.setText("【" + news.getTitle() + "】"); //新闻标题
        // Saved for addUrlToText, so this must run before the feed text is built.
        url = news.getUrl();
    }

    @Override
    protected void initSelectedImg() {
        List<String> selectedList = mImageSelectedAdapter.getDataSource(); //默认显示的图片列表
        selectedList.clear();
        // Neither a null cover nor an empty cover adds an image.
        if (news.getCover() != null && !"".equals(news.getCover())) {
            selectedList.add(news.getCover()); //新闻配图
        }
        // Added after the cover, so the add-image entry comes last.
        selectedList.add("add_image_path_sample"); //增加图片按钮


    }


    @Override
    protected void addUrlToText(FeedItem feed) {
        super.addUrlToText(feed);
        // For example, text "hi" with url "u" becomes "hi(#u#)".
        feed.text = feed.text + "(#" + url + "#)";
    }

    @Override
    protected void rebuildImageUrls(FeedItem mNewFeed) { //新闻默认配的图路径不足,所以单独处理
        List<String> list = mImageSelectedAdapter.getDataSource();

        for (String url : list) {
            // Every entry containing "http:" maps to the cover's local path, not only the cover
            // entry itself.
            if (url.contains("http:") && news.getCover() != null) { //线上地址
                mNewFeed.imageUrls.add(new ImageItem("", "", news.getCoverLocalPath())); //本地文件路径
            } else {
                mNewFeed.imageUrls.add(new ImageItem(url, url, url));
            }
        }
    }
}
