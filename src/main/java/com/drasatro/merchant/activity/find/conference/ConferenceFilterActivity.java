/*
 * Lets the user choose a month, a city and a keyword, then returns all three as result extras to
 * the screen that started it. The date picker writes year and month into a label, while keeping a
 * separately formatted date in a field. The city picker only writes the address label, and that
 * label's text is what gets returned. Search puts all three values on the launching intent, sets
 * RESULT_OK and finishes.
 */
package com.drasatro.merchant.activity.find.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.util.text.FontHelper;
import com.drasatro.merchant.wdigets.CityPickerPopupWindow;
import com.drasatro.merchant.wdigets.popupWindow.pick.DatePickerPopupWindow;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_conference_filter)
public class ConferenceFilterActivity extends MerchantActivity {

    /**
     * These keys are shared with FindConferenceActivity, which reads the result with the same
     * constants.
     */
    public static final String TAG_KEYWORD = "keyword";
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_DATE = "DATE";

    @ViewById(R.id.date_key_tv)
    protected TextView dateKeyTv;
    @ViewById(R.id.date_value_tv)
    protected TextView dateValueTv;
    @ViewById(R.id.address_key_tv)
    protected TextView addressKeyTv;
    @ViewById(R.id.address_value_tv)
    protected TextView addressValueTv;
    @ViewById(R.id.keyword_et)
    protected EditText keywordEt;

    private DatePickerPopupWindow dateWindow;
    private CityPickerPopupWindow cityWindow;
    /**
     * Stays null until a date is submitted, so a search without a date choice returns a null date
     * extra.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateWindow = new DatePickerPopupWindow(this);
        cityWindow = new CityPickerPopupWindow(this);
    }

    @Override
    protected void initView() {
        super.initView();
        FontHelper.setBold(dateKeyTv);
        FontHelper.setBold(addressKeyTv);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.conference_filter_activity_title);
    }

    @Override
    protected void initListener() {
        super.initListener();
        dateWindow.setOnSubmitBtnClickListener(new DatePickerPopupWindow.OnSubmitBtnClickListener() {
            @Override
            public void onSubmitBtnClick(String year, String month) {
                // The label shows the two strings joined directly, while the value sent to the
                // server comes from getDateForFormat on the next line.
                dateValueTv.setText(year + month);
                //根据选择的条件，获取传给后台的格式
                date = dateWindow.getDateForFormat(year, month);
            }
        });

        cityWindow.setOnSubmitTvClickListener(new CityPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region p, Region c) {
                // Only the label is updated; the chosen regions are not kept, so the label text
                // itself becomes the address filter.
                addressValueTv.setText(CityPickerPopupWindow.getAddress(p, c));
            }
        });
    }

    @Click(R.id.date_ll)
    protected void openDatePickerWindow() {
        dateWindow.show();
    }

    @Click(R.id.address_ll)
    protected void openCityPickerWindow() {
        cityWindow.show();
    }

    @Click(R.id.search_btn)
    protected void setResultForPreActivity() {
        // Reuses the launching intent as the result carrier, so any extras it already had travel
        // back as well.
        Intent intent = getIntent();
        intent.putExtra(TAG_KEYWORD, keywordEt.getText().toString());
        intent.putExtra(TAG_DATE, date);
        // Reads the label's current text, so the address is whatever the label shows when search
        // is tapped.
        intent.putExtra(TAG_ADDRESS, addressValueTv.getText());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


}
