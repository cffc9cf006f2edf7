package com.drasatro.merchant.dataBase;

import android.content.Context;
import android.database.Cursor;

import com.drasatro.merchant.entity.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Regions of the shipped base data. Only opened regions are offered for the local pages; the
 * server's list of opened regions marks them.
 */
public class RegionDao {
    // A city's "全市" entry (id ending 9900) comes first among its children.
    private static final String SELECT = "SELECT id, parent_id, name, level, has_child FROM region"
            + " WHERE parent_id = ?";
    private static final String ORDER = " ORDER BY id % 10000 <> 9900, id";
    private final Context context;

    public RegionDao(Context context) {
        this.context = context;
    }

    /** Opened regions under the parent; 0 gives the provinces. */
    public List<Region> queryOpenedRegion(int parentId) {
        return query(SELECT + " AND opened = 1" + ORDER, parentId);
    }

    public List<Region> queryOpenedChildren(int regionId) {
        return queryOpenedRegion(regionId);
    }

    /** All regions under the parent, opened or not. */
    public List<Region> queryChildren(int parentId) {
        return query(SELECT + ORDER, parentId);
    }

    /**
     * Opens the region's branch: the region, its parent and grandparent, its children and
     * grandchildren.
     */
    public void updateRegionOpenedStatus(int regionId) {
        DatabaseHelper.open(context).execSQL("UPDATE region SET opened = 1 WHERE id = ? OR parent_id = ?"
                + " OR parent_id IN (SELECT id FROM region WHERE parent_id = ?)"
                + " OR id = (SELECT parent_id FROM region WHERE id = ?)"
                + " OR id = (SELECT parent_id FROM region WHERE id = (SELECT parent_id FROM region WHERE id = ?))",
                new Object[]{regionId, regionId, regionId, regionId, regionId});
    }

    private List<Region> query(String sql, int parentId) {
        List<Region> list = new ArrayList<Region>();
        Cursor cursor = DatabaseHelper.open(context).rawQuery(sql, new String[]{String.valueOf(parentId)});
        while (cursor.moveToNext()) {
            Region region = new Region();
            region.setId(cursor.getInt(0));
            region.setParentId(cursor.getInt(1));
            region.setName(cursor.getString(2));
            region.setLevel(cursor.getInt(3));
            region.setHasChild(cursor.getInt(4));
            list.add(region);
        }
        cursor.close();
        return list;
    }
}
