/*
 * Shows a fixed grid of service entries, each a label with an icon, plus a button that places a
 * phone call through TelHelper. initView builds one map per service from two arrays paired by
 * index and binds the maps to the grid with a SimpleAdapter.
 */
package com.drasatro.merchant.activity.tools;

import android.os.Bundle;
import android.widget.Button;
import android.widget.SimpleAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.util.TelHelper;
import com.drasatro.merchant.view.OnMeasureGridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_secretary)
public class SecretaryActivity extends MerchantActivity {
	@ViewById(R.id.telBtn)
	protected Button telBtn;

	@ViewById(R.id.serviceGroup)
	protected OnMeasureGridView serviceGroup;

	protected String[] serviceNames;
	protected int[] serviceImages;
	protected SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.secretary_activity_title));
	}

	@Override
	protected void initView() {
		// serviceNames and serviceImages are paired by index. The loop runs to
		// serviceNames.length, so serviceImages needs at least as many entries or an
		// ArrayIndexOutOfBoundsException is thrown.
		serviceNames = new String[] { getString(R.string.secretary_activity_professional_planning_btn),
				getString(R.string.secretary_activity_conference_execute_btn),
				getString(R.string.secretary_activity_business_visit_btn),
				getString(R.string.secretary_activity_site_booking_btn),
				getString(R.string.secretary_activity_site_set_up_btn),
				getString(R.string.secretary_activity_gift_printing_btn),
				getString(R.string.secretary_activity_conference_reception_btn),
				getString(R.string.secretary_activity_hotel_booking_btn),
				getString(R.string.secretary_activity_ticket_booking_btn) };
		serviceImages = new int[] { R.drawable.secretary_activity_professional_planning_img,
				R.drawable.secretary_activity_conference_execute_img, R.drawable.secretary_activity_business_visit_img,
				R.drawable.secretary_activity_site_booking_img, R.drawable.secretary_activity_site_set_up_img,
				R.drawable.secretary_activity_gift_printing_img,
				R.drawable.secretary_activity_conference_reception_img, R.drawable.secretary_activity_hotel_booking_img,
				R.drawable.secretary_activity_ticket_booking_img };
		// 生成动态数据，加入到List中
		ArrayList<HashMap<String, Object>> serviceList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < serviceNames.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// These keys must match the from-array given to the SimpleAdapter, which copies
			// serviceName into R.id.serviceName and serviceImage into R.id.serviceImage.
			map.put("serviceName", serviceNames[i]);
			map.put("serviceImage", serviceImages[i]);
			serviceList.add(map);
		}
		serviceGroup.setHaveScrollbar(false);
        SimpleAdapter adapter = new SimpleAdapter(this,
                serviceList,
                R.layout.item_service,
                new String[] {"serviceName","serviceImage"},
                new int[] {R.id.serviceName, R.id.serviceImage}
            );
        serviceGroup.setAdapter(adapter);
	}

	@Click(R.id.telBtn)
	protected void onTelBtn() {
		// The call itself, number included, is left to TelHelper.
		TelHelper.call(this);
	}
}
