/*
 * Screen titled from the title extra that offers two ways out. Tapping the underlined template
 * text stores one fixed city with its news ids into config and returns it. Tapping the phone group
 * opens the dialer with the company number. The result code 20 and cityName extra it returns match
 * what CityTreeActivity sends back for a selection.
 */
package com.drasatro.merchant.activity.cities;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_country_unopened)
public class CountryUnopenedActivity extends MerchantActivity {
    @Extra
    protected String title;

    @ViewById(R.id.telGroup)
    protected LinearLayout telGroup;
    @ViewById(R.id.templateText)
    protected TextView templateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(title);
    }

    @Override
    protected void initView() {
        super.initView();

        // setFlags replaces the paint's existing flags with the underline flag alone rather than
        // adding it to them.
        templateText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Click(R.id.templateText)
    protected void inTemplateText() {
        config.edit()
                .selectedCity().put("厦门市")
                .selectedCityId().put(13029900)
                .cityNameForUrl().put("厦门市")
                .isCountryOpen().put(0)
                .apply();

        // Besides the city name and id, this edit sets isCityOpen and every news id entry,
        // including otherParkNewsUrlId.
        config.edit()
                .selectedCity().put("厦门市")
                .selectedCityId().put(13029900)
                .cityNameForUrl().put("厦门市")
                .isCountryOpen().put(0)
                .isCityOpen().put(0)
                .localNewsUrlId().put("110000054")
                .localSituationNewsUrlId().put("110000046,110000047,110000048,110000049,110000050,110000051")
                .projectNewsUrlId().put("110000060")
                .parkIntroductionNewsUrlId().put("110000063")
                .investmentNewsUrlId().put("110000057")
                .travelNewsUrlId().put("110000032")
                .otherParkNewsUrlId().put("110000066")
                .apply();

        Intent data = new Intent();
        data.putExtra("cityName", "厦门市");
        setResult(20, data);
        finish();
    }

    @Click(R.id.telGroup)
    protected void onTelGroup() {
        // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + getResources().getString(R.string.company_telephone));
        intent.setData(data);
        startActivity(intent);
    }
}
