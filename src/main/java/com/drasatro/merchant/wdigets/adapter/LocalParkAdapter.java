package com.drasatro.merchant.wdigets.adapter;

import android.content.Context;

import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.wdigets.adapter.find.ParkAdapter;

import java.util.List;

/**
 * The parks of the local page, in the rows of the find-park list.
 */
public class LocalParkAdapter extends ParkAdapter {

    public LocalParkAdapter(Context context, List<Park> parks) {
        super(context, parks);
    }
}
