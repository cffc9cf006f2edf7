/*
 * Shows a full-screen popup of four radio buttons that pick a text size and save it through
 * TextSizeHelper. The constructor inflates the layout, finds the views, checks the button matching
 * the size stored in Config_ and attaches the click listeners, in that order. show() places the
 * window at the bottom of a parent view, and tapping externalView closes it.
 */
package com.drasatro.merchant.wdigets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.util.TextSizeHelper;

public class TextSizePickerPopupWindow {
	RadioButton smallBtn;
	RadioButton normalBtn;
	RadioButton largeBtn;
	RadioButton extraBtn;
	View externalView;
	private PopupWindow window;
	private Context context;
	private View windowView;
	private Config_ config;
	private LayoutInflater inflater;

	public TextSizePickerPopupWindow(Context context) {
		super();
		this.context = context;
		this.config=new Config_(context);
		inflater = LayoutInflater.from(context);
		//加载弹出框的布局
		windowView = inflater.inflate(R.layout.text_size_popup_window, null);
		window = new PopupWindow(windowView,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		window.setFocusable(true);
		// A background drawable lets the focusable PopupWindow close on a back press or an outside
		// touch on older platforms.
		window.setBackgroundDrawable(new BitmapDrawable());
		initView();
		initListener();
	}
	public void show(View parentView) {
		window.showAtLocation(parentView, Gravity.BOTTOM, 0,0);
	}
	/** Shows at the bottom of the activity passed to the constructor. */
	public void show() {
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		show(((Activity) context).getWindow().getDecorView());
	}
	protected void initView(){
		externalView=windowView.findViewById(R.id.externalView);
		smallBtn=(RadioButton)windowView.findViewById(R.id.smallBtn);
		normalBtn=(RadioButton)windowView.findViewById(R.id.normalBtn);
		largeBtn=(RadioButton)windowView.findViewById(R.id.largeBtn);
		extraBtn=(RadioButton)windowView.findViewById(R.id.extraBtn);
		initBtnChecked();
	}
	/**
	 * Runs after initView because it uses the views found there. The listener field is already
	 * set, since field initializers run before the constructor body.
	 */
	protected void initListener(){

		externalView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		smallBtn.setOnClickListener(listener);
		normalBtn.setOnClickListener(listener);
		largeBtn.setOnClickListener(listener);
		extraBtn.setOnClickListener(listener);
	}
	private View.OnClickListener listener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each button maps to a fixed size value passed to changeAndSaveTextSize, and the
			// listener does not close the window. These four values must match the cases in
			// initBtnChecked.
			switch (v.getId()) {
				case R.id.smallBtn:
					TextSizeHelper.changeAndSaveTextSize(80);
					break;
				case R.id.normalBtn:
					TextSizeHelper.changeAndSaveTextSize(100);
					break;
				case R.id.largeBtn:
					TextSizeHelper.changeAndSaveTextSize(115);
					break;
				case R.id.extraBtn:
					TextSizeHelper.changeAndSaveTextSize(130);
					break;
			}
		}
	};

	private void initBtnChecked(){
		// A stored value outside the four cases leaves no button checked.
		int wh=config.htmlTextSize().get();
		switch (wh) {
			case 80:
				smallBtn.setChecked(true);
				break;
			case 100:
				normalBtn.setChecked(true);
				break;
			case 115:
				largeBtn.setChecked(true);
				break;
			case 130:
				extraBtn.setChecked(true);
				break;
		}
	}
}
