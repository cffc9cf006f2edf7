/*
 * Lets the user pick one of four HTML text sizes, stored as the percentages 80, 100, 115 or 130 in
 * config.htmlTextSize, and marks the chosen row with an indicator image. Each click writes its
 * value and refreshes the indicators with the same constant, while initView shows the stored value
 * when the screen opens.
 */
package com.drasatro.merchant.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_text_size)
public class TextSizeActivity extends MerchantActivity {

	@ViewById(R.id.smallGroup)
	protected RelativeLayout smallGroup;
	@ViewById(R.id.normalGroup)
	protected RelativeLayout normalGroup;
	@ViewById(R.id.largeGroup)
	protected RelativeLayout largeGroup;
	@ViewById(R.id.extraGroup)
	protected RelativeLayout extraGroup;

	@ViewById(R.id.smallKey)
	protected TextView smallKey;
	@ViewById(R.id.normalKey)
	protected TextView normalKey;
	@ViewById(R.id.largeKey)
	protected TextView largeKey;
	@ViewById(R.id.extraKey)
	protected TextView extraKey;
	@ViewById(R.id.smallIndicatorImg)
	protected ImageView smallIndicatorImg;
	@ViewById(R.id.normalIndicatorImg)
	protected ImageView normalIndicatorImg;
	@ViewById(R.id.largeIndicatorImg)
	protected ImageView largeIndicatorImg;
	@ViewById(R.id.extraIndicatorImg)
	protected ImageView extraIndicatorImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.more_activity_text_size);
	}

	@Override
	protected void initView() {
		super.initView();
		// A stored value other than the four presets leaves every indicator hidden.
		updateIndicatorImg(config.htmlTextSize().get());
	}

	@Click(R.id.smallGroup)
	protected void onSmallGroup() {
		// apply writes in the background, so the indicator is driven by the constant rather than
		// read back from config.
		config.edit().htmlTextSize().put(80).apply();
		updateIndicatorImg(80);

	}

	@Click(R.id.normalGroup)
	protected void onNormalGroup() {
		config.edit().htmlTextSize().put(100).apply();
		updateIndicatorImg(100);
	}

	@Click(R.id.largeGroup)
	protected void onLargeGroup() {
		config.edit().htmlTextSize().put(115).apply();
		updateIndicatorImg(115);
	}

	@Click(R.id.extraGroup)
	protected void onExtraGroup() {
		config.edit().htmlTextSize().put(130).apply();
		updateIndicatorImg(130);
	}

	/**
	 * Hiding all four first leaves at most one visible; the switch has no default, so an unmatched
	 * size shows none.
	 */
	protected void updateIndicatorImg(int textSize) {
		smallIndicatorImg.setVisibility(View.GONE);
		normalIndicatorImg.setVisibility(View.GONE);
		largeIndicatorImg.setVisibility(View.GONE);
		extraIndicatorImg.setVisibility(View.GONE);
		switch (textSize) {
		case 80:
			smallIndicatorImg.setVisibility(View.VISIBLE);
			break;
		case 100:
			normalIndicatorImg.setVisibility(View.VISIBLE);
			break;
		case 115:
			largeIndicatorImg.setVisibility(View.VISIBLE);
			break;
		case 130:
			extraIndicatorImg.setVisibility(View.VISIBLE);
			break;
		}
	}
}
