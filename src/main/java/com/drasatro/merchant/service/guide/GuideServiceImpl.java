/*
 * Builds the pages and the page indicators for a four-image guide carousel, and ends the guide
 * when its button is pressed. getViewList returns one page per entry of imageIdArray: plain image
 * pages for all but the last entry, and an inflated layout for the last one that holds the final
 * image and a close button. getIndicatorList returns the same number of indicator views, with the
 * first one marked as selected, so the two lists line up index for index. Pressing the close
 * button runs setGuideFinish, which needs the stored context to be an Activity.
 */
package com.drasatro.merchant.service.guide;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.MainActivity_;
import com.drasatro.merchant.common.Config_;
import com.selvovex.android.widget.fancybuttons.FancyButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面服务
 */
public class GuideServiceImpl {

    /**
     * Used for building views, for starting the next screen, and as the Activity that
     * setGuideFinish finishes.
     */
    private Context context;

    private Config_ config;

    private List<View> viewList;

    /**
     * The order of this array is the page order. The last entry is shown only by
     * initLastGuideView, so the array must hold at least one image.
     */
    private int[] imageIdArray = {
            R.drawable.guide_1_img,
            R.drawable.guide_2_img,
            R.drawable.guide_3_img,
            R.drawable.guide_4_img,
    };

    public GuideServiceImpl(Context context, Config_ config) {
        this.context = context;
        this.config = config;
    }

    /**
     * 加载引导界面图片到ViewList
     */
    public List<View> getViewList() {
        // A new list is built on each call and replaces the earlier one, so calling this twice
        // gives fresh views.
        viewList = new ArrayList<View>();
        // The loop stops one short of the end. With the four images here it makes pages 0 to 2,
        // and the close-button page becomes the fourth.
        for (int i = 0; i < imageIdArray.length - 1; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(imageIdArray[i]);
            viewList.add(imageView);
        }
        //初始化最后一个引导界面
        View guideLastView = initLastGuideView();
        viewList.add(guideLastView);
        return viewList;
    }

    /**
     * 初始化引导界面的最后一个图
     */
    public View initLastGuideView() {
        LayoutInflater lst = LayoutInflater.from(context);
        View view = lst.inflate(R.layout.layout_guide_last, null);
        ImageView guideImg = (ImageView) view.findViewById(R.id.guide_img);
        FancyButton closeBtn = (FancyButton) view.findViewById(R.id.close_btn);
        // Takes the last image of the array, the one the loop in getViewList skipped.
        guideImg.setBackgroundResource(imageIdArray[imageIdArray.length - 1]);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGuideFinish();
            }
        });
        return view;
    }

    /**
     * 设置引导界面已经完成
     */
    public void setGuideFinish() {
        //设置未登录
        config.edit().isLogin().put(false).apply();
        //进入主Activity
        MainActivity_.intent(context).start();
        // This cast throws if the service was built with a non-Activity context.
        Activity activity = (Activity) context;
        activity.finish();
        //设置第一次引导界面已经完成
        config.edit().isFirstGuideFinished().put(true).apply();
    }

    /**
     * 获取引导指示器集合
     */
    public List<ImageView> getIndicatorList() {
        // Index 0 gets the selected background and every other index the normal one, matching the
        // first page shown.
        List<ImageView> indicatorList = new ArrayList<>();
        for (int i = 0; i < imageIdArray.length; i++) {
            ImageView imageView = new ImageView(context);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.guide_page_indicator_selected_bg);
            } else {
                imageView.setBackgroundResource(R.drawable.guide_page_indicator_normal_bg);
            }
            indicatorList.add(imageView);
        }
        return indicatorList;
    }
}
