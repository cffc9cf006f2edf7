/*
 * Keeps the older city tree, its offline news and the ids of read news in the city, offline and
 * read_news tables, all through the one connection that DatabaseHelper.open returns. City reads go
 * through queryCities, which binds every argument as a string and maps rows to CityTreeElement in
 * _id order. Offline reads go through queryNews and CursorHelper. An element's offline news are
 * matched by its nine news-list ids, which urlIds lines up with the nine placeholders of
 * OF_ELEMENT. Download status and progress live on the city row and are updated separately from
 * addDistrict.
 */
package com.drasatro.merchant.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.entity.News;

import java.util.ArrayList;
import java.util.List;

/**
 * The city tree of the older screens with its offline news and download state, and the ids of
 * the news already read.
 */
public class DatabaseManager {
    /**
     * The number of placeholders must equal the nine ids that urlIds returns, because both arrays
     * are bound against this clause.
     */
    private static final String OF_ELEMENT = "cityUrlId IN (?, ?, ?, ?, ?, ?, ?, ?, ?)";
    private static DatabaseManager instance;
    private final Context context;

    private DatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Rebuilt when it is called with a different application context, in the same way
     * DatabaseHelper.open caches its helper. Only the application context is kept, not the
     * caller's.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DatabaseManager(app);
        }
        return instance;
    }

    /**
     * Fetched on each use rather than cached, so the manager always uses the connection
     * DatabaseHelper.open currently returns.
     */
    private SQLiteDatabase db() {
        return DatabaseHelper.open(context);
    }

    // ---- city tree ----

    /** Saves the elements, replacing rows with the same id. */
    public void add(List<CityTreeElement> elements) {
        SQLiteDatabase db = db();
        // Writes every element in one transaction. addDistrict gets the same connection from db(),
        // so its writes join this transaction, and if any of them throws, none are kept.
        db.beginTransaction();
        try {
            for (CityTreeElement element : elements) {
                addDistrict(element);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void addDistrict(CityTreeElement e) {
        ContentValues v = new ContentValues();
        v.put("_id", e.getId());
        v.put("name", e.getName());
        v.put("hasParent", e.getHasParent());
        v.put("hasChild", e.getHasChild());
        v.put("parentId", e.getParentId());
        v.put("level", e.getLevel());
        v.put("expanded", e.getExpanded());
        v.put("bannerId", e.getBannerId());
        v.put("isOpen", e.getIsOpen());
        v.put("localNewsUrlId", e.getLocalNewsUrlId());
        v.put("localSituationNewsUrlId", e.getLocalSituationNewsUrlId());
        v.put("projectNewsUrlId", e.getProjectNewsUrlId());
        v.put("parkIntroductionNewsUrlId", e.getParkIntroductionNewsUrlId());
        v.put("investmentNewsUrlId", e.getInvestmentNewsUrlId());
        v.put("investorNewsUrlId", e.getInvestorNewsUrlId());
        v.put("travelNewsUrlId", e.getTravelNewsUrlId());
        v.put("otherParkNewsUrlId", e.getOtherParkNewsUrlId());
        v.put("conferenceNewsUrlId", e.getConferenceNewsUrlId());
        // replace removes a row with the same _id before it inserts, so downloadStatus and
        // downloadProcess, which are not set here, fall back to their default 0 for an element
        // already stored.
        db().replace("city", null, v);
    }

    public boolean isDistrictExist(CityTreeElement element) {
        // Looks the row up by id only; no other field of the element is compared.
        return queryElement(element.getId()) != null;
    }

    public void updateDistrictOpen(CityTreeElement element) {
        db().execSQL("UPDATE city SET isOpen = 1 WHERE _id = ?", new Object[]{element.getId()});
    }

    public List<CityTreeElement> queryElements(int level) {
        return queryCities("level = ?", level);
    }

    public List<CityTreeElement> queryChild(CityTreeElement element) {
        return queryCities("parentId = ?", element.getId());
    }

    /** Children of the element whose isOpen is at least the given value (0: all). */
    public List<CityTreeElement> queryChildren(int parentId, int isOpen) {
        // Example: with isOpen 1, a child still at the default 0 is left out; only
        // updateDistrictOpen sets 1.
        return queryCities("parentId = ? AND isOpen >= ?", parentId, isOpen);
    }

    public List<CityTreeElement> queryOpenedDistrict(int parentId, int isOpen) {
        return queryChildren(parentId, isOpen);
    }

    public CityTreeElement queryParent(CityTreeElement element) {
        return queryElement(element.getParentId());
    }

    public CityTreeElement queryElement(int id) {
        return queryElement("_id", String.valueOf(id));
    }

    /** The first element whose column (a city table column name) has the value; null if none. */
    public CityTreeElement queryElement(String column, String value) {
        // Only value is bound; column goes into the SQL as text. When several rows match, the
        // lowest _id wins because queryCities orders by _id.
        List<CityTreeElement> list = queryCities(column + " = ?", value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Elements whose download has started. */
    public List<CityTreeElement> queryCityTreeElementOfOffline() {
        // Binding 0 means statuses 1 to 4 all count, including paused and failed downloads.
        return queryCities("downloadStatus <> ?", 0);
    }

    /** status: 0 none, 1 downloading, 2 paused, 3 complete, 4 failed. */
    public void updateDownloadStatus(int status, int id) {
        db().execSQL("UPDATE city SET downloadStatus = ? WHERE _id = ?", new Object[]{status, id});
    }

    public void updateDownloadProcess(int progress, int id) {
        db().execSQL("UPDATE city SET downloadProcess = ? WHERE _id = ?", new Object[]{progress, id});
    }

    public int getDownloadStatus(int id) {
        CityTreeElement element = queryElement(id);
        // An element that is not stored reads as status 0, the same as one never downloaded.
        return element == null ? 0 : element.getDownloadStatus();
    }

    /** True when the city's offline copy is complete, so new lists should replace it. */
    public boolean isOfflineOverride(int cityId) {
        // Example: status 2 (paused), or a city id that is not stored, gives false; only status 3
        // gives true.
        return getDownloadStatus(cityId) == 3;
    }

    private List<CityTreeElement> queryCities(String where, Object... args) {
        // rawQuery binds strings only, so each argument goes through String.valueOf. SQLite still
        // compares them as numbers against INTEGER columns by column affinity.
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        List<CityTreeElement> list = new ArrayList<CityTreeElement>();
        Cursor c = db().rawQuery("SELECT * FROM city WHERE " + where + " ORDER BY _id", values);
        while (c.moveToNext()) {
            CityTreeElement e = new CityTreeElement();
            // Columns are looked up by name because the query uses SELECT *.
            e.setId(c.getInt(c.getColumnIndex("_id")));
            e.setName(c.getString(c.getColumnIndex("name")));
            e.setHasParent(c.getInt(c.getColumnIndex("hasParent")));
            e.setHasChild(c.getInt(c.getColumnIndex("hasChild")));
            e.setParentId(c.getInt(c.getColumnIndex("parentId")));
            e.setLevel(c.getInt(c.getColumnIndex("level")));
            e.setExpanded(c.getInt(c.getColumnIndex("expanded")));
            e.setBannerId(c.getInt(c.getColumnIndex("bannerId")));
            e.setIsOpen(c.getInt(c.getColumnIndex("isOpen")));
            e.setLocalNewsUrlId(c.getString(c.getColumnIndex("localNewsUrlId")));
            e.setLocalSituationNewsUrlId(c.getString(c.getColumnIndex("localSituationNewsUrlId")));
            e.setProjectNewsUrlId(c.getString(c.getColumnIndex("projectNewsUrlId")));
            e.setParkIntroductionNewsUrlId(c.getString(c.getColumnIndex("parkIntroductionNewsUrlId")));
            e.setInvestmentNewsUrlId(c.getString(c.getColumnIndex("investmentNewsUrlId")));
            e.setInvestorNewsUrlId(c.getString(c.getColumnIndex("investorNewsUrlId")));
            e.setTravelNewsUrlId(c.getString(c.getColumnIndex("travelNewsUrlId")));
            e.setOtherParkNewsUrlId(c.getString(c.getColumnIndex("otherParkNewsUrlId")));
            e.setConferenceNewsUrlId(c.getString(c.getColumnIndex("conferenceNewsUrlId")));
            e.setDownloadStatus(c.getInt(c.getColumnIndex("downloadStatus")));
            e.setDownloadProcess(c.getInt(c.getColumnIndex("downloadProcess")));
            list.add(e);
        }
        c.close();
        return list;
    }

    // ---- offline news ----

    /** Saves the news under its newsUrlId and page; false if a news with its id is stored. */
    public boolean addOffline(News news) {
        ContentValues v = new ContentValues();
        // The news id string is parsed into the integer _id; an id that is not numeric throws
        // NumberFormatException before anything is written.
        v.put("_id", Integer.parseInt(news.getId()));
        v.put("level", news.getLevel());
        // newsUrlId is filed under cityUrlId, the column that OF_ELEMENT matches against an
        // element's list ids.
        v.put("cityUrlId", news.getNewsUrlId());
        v.put("page", news.getPage());
        v.put("title", news.getTitle());
        v.put("cover", news.getCover());
        v.put("fromName", news.getFromName());
        // A missing update time is stored as 0; otherwise its getTime value is stored.
        v.put("updateTime", news.getUpdateTime() == null ? 0 : news.getUpdateTime().getTime());
        v.put("localPath", news.getLocalPath());
        v.put("url", news.getUrl());
        // insert returns -1 when the row is not written, for example when the _id is already
        // present. This method then reports false and leaves the stored news as it is.
        return db().insert("offline", null, v) != -1;
    }

    public List<News> queryOffline(String cityUrlId, int page) {
        return queryNews("cityUrlId = ? AND page = ?", cityUrlId, String.valueOf(page));
    }

    /** All offline news of the element's news lists. */
    public List<News> queryOffline(CityTreeElement element) {
        return queryNews(OF_ELEMENT, urlIds(element));
    }

    public void deleteOffline(String cityUrlId, int page) {
        db().delete("offline", "cityUrlId = ? AND page = ?", new String[]{cityUrlId, String.valueOf(page)});
    }

    public void deleteOffline(CityTreeElement element) {
        db().delete("offline", OF_ELEMENT, urlIds(element));
    }

    /** Deletes the element's offline news of the given level only. */
    public void deleteOffline(CityTreeElement element, int level) {
        // The level goes after the nine ids because its placeholder comes last in the WHERE
        // clause.
        String[] ids = urlIds(element);
        String[] args = new String[ids.length + 1];
        System.arraycopy(ids, 0, args, 0, ids.length);
        args[ids.length] = String.valueOf(level);
        db().delete("offline", OF_ELEMENT + " AND level = ?", args);
    }

    private static String[] urlIds(CityTreeElement e) {
        // IN ignores order, so what must agree with OF_ELEMENT is the count of nine ids, not their
        // sequence.
        String[] ids = {e.getLocalNewsUrlId(), e.getLocalSituationNewsUrlId(), e.getProjectNewsUrlId(),
                e.getParkIntroductionNewsUrlId(), e.getInvestmentNewsUrlId(), e.getInvestorNewsUrlId(),
                e.getTravelNewsUrlId(), e.getOtherParkNewsUrlId(), e.getConferenceNewsUrlId()};
        for (int i = 0; i < ids.length; i++) {
            // A missing list id matches nothing.
            ids[i] = ids[i] == null ? "" : ids[i];
        }
        return ids;
    }

    private List<News> queryNews(String where, String... args) {
        // Rows come back ordered by _id, which holds the parsed news id. CursorHelper maps the
        // rows, and the cursor is closed here.
        Cursor cursor = db().query("offline", null, where, args, null, null, "_id");
        List<News> list = CursorHelper.offlineCursor2NewsList(cursor);
        cursor.close();
        return list;
    }

    // ---- read news ----

    public boolean isNewsRead(int newsId) {
        // Selects a constant, so only the presence of a row is read; moveToFirst is false when
        // there are no rows.
        Cursor cursor = db().rawQuery("SELECT 1 FROM read_news WHERE _id = ?", new String[]{String.valueOf(newsId)});
        boolean read = cursor.moveToFirst();
        cursor.close();
        return read;
    }

    public void addReadNews(int newsId) {
        // INSERT OR IGNORE turns marking an already read news into a no-op instead of a primary
        // key error.
        db().execSQL("INSERT OR IGNORE INTO read_news (_id) VALUES (?)", new Object[]{newsId});
    }
}
