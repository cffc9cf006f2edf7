/*
 * Lists the transport modes of one category from the transportation table in id order, as
 * Transportation objects holding only id and name.
 */
package com.drasatro.merchant.dataBase;

import android.content.Context;
import android.database.Cursor;

import com.drasatro.merchant.entity.Transportation;

import java.util.ArrayList;
import java.util.List;

/**
 * Transport modes of the shipped base data.
 */
public class TransportationDao {
    private final Context context;

    public TransportationDao(Context context) {
        this.context = context;
    }

    /** category: 1 sea, 2 land, 3 air, 4 river. */
    public List<Transportation> queryByCategory(int category) {
        List<Transportation> list = new ArrayList<Transportation>();
        Cursor cursor = DatabaseHelper.open(context).rawQuery(
                "SELECT id, name FROM transportation WHERE category = ? ORDER BY id",
                new String[]{String.valueOf(category)});
        while (cursor.moveToNext()) {
            Transportation transportation = new Transportation();
            // The id column is TEXT, so it is read as a string, unlike the integer ids of regions
            // and industries.
            transportation.setId(cursor.getString(0));
            transportation.setName(cursor.getString(1));
            list.add(transportation);
        }
        cursor.close();
        return list;
    }
}
