/*
 * Reads the industry table through the shared connection, either one whole level or the children
 * of one parent, both in id order. The private query maps each row into an Industry that holds
 * only id and name.
 */
package com.drasatro.merchant.dataBase;

import android.content.Context;
import android.database.Cursor;

import com.drasatro.merchant.entity.Industry;

import java.util.ArrayList;
import java.util.List;

/**
 * Industries of the shipped base data, in two levels.
 */
public class IndustryDao {
    private final Context context;

    public IndustryDao(Context context) {
        this.context = context;
    }

    public List<Industry> queryByLevel(int level) {
        return query("SELECT id, name FROM industry WHERE level = ? ORDER BY id", level);
    }

    public List<Industry> queryChildren(int parentId) {
        return query("SELECT id, name FROM industry WHERE parent_id = ? ORDER BY id", parentId);
    }

    /**
     * Both public queries bind exactly one integer, passed as a string for rawQuery.
     */
    private List<Industry> query(String sql, int arg) {
        List<Industry> list = new ArrayList<Industry>();
        Cursor cursor = DatabaseHelper.open(context).rawQuery(sql, new String[]{String.valueOf(arg)});
        while (cursor.moveToNext()) {
            Industry industry = new Industry();
            industry.setId(cursor.getInt(0));
            industry.setName(cursor.getString(1));
            list.add(industry);
        }
        cursor.close();
        return list;
    }
}
