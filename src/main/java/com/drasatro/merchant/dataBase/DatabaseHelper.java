package com.drasatro.merchant.dataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasatro.merchant.util.AssetsHelper;
import com.drasatro.merchant.util.LogHelper;

/**
 * The app's database. On creation the tables are made and filled with the base data shipped in
 * assets/sql/ (one statement a line): regions, industries and transport modes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String NAME = "merchant.db";
    private static DatabaseHelper shared;
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, NAME, null, 1);
        this.context = context;
    }

    /**
     * One helper, and so one connection, per application.
     */
    public static synchronized SQLiteDatabase open(Context context) {
        Context app = context.getApplicationContext();
        if (shared == null || shared.context != app) {
            shared = new DatabaseHelper(app);
        }
        return shared.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Regions: level 0 province, 1 city, 2 county or a city's "全市" entry (id ending 9900).
        // has_child is 1 on the selectable rows (level 2), 0 on the folders.
        db.execSQL("CREATE TABLE region (id INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT,"
                + " level INTEGER, has_child INTEGER, opened INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE industry (id INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT, level INTEGER)");
        // category: 1 sea, 2 land, 3 air, 4 river
        db.execSQL("CREATE TABLE transportation (id TEXT PRIMARY KEY, name TEXT, category INTEGER)");
        // type: 1 registered member, 2 not registered
        db.execSQL("CREATE TABLE contact (phone TEXT PRIMARY KEY, member_id TEXT, nickname TEXT,"
                + " avatar TEXT, type INTEGER, attention_status INTEGER)");
        // The city tree of the older screens (filled from assets/xml/cities.xml) and its
        // offline news.
        db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY, name TEXT, hasParent INTEGER,"
                + " hasChild INTEGER, parentId INTEGER, level INTEGER, expanded INTEGER, bannerId INTEGER,"
                + " isOpen INTEGER, localNewsUrlId TEXT, localSituationNewsUrlId TEXT, projectNewsUrlId TEXT,"
                + " parkIntroductionNewsUrlId TEXT, investmentNewsUrlId TEXT, investorNewsUrlId TEXT,"
                + " travelNewsUrlId TEXT, otherParkNewsUrlId TEXT, conferenceNewsUrlId TEXT,"
                + " downloadStatus INTEGER DEFAULT 0, downloadProcess INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE offline (_id INTEGER PRIMARY KEY, level INTEGER, cityUrlId TEXT,"
                + " page INTEGER, title TEXT, cover TEXT, fromName TEXT, updateTime INTEGER,"
                + " localPath TEXT, url TEXT)");
        db.execSQL("CREATE TABLE read_news (_id INTEGER PRIMARY KEY)");
        try {
            for (String file : context.getAssets().list(AssetsHelper.ASSETS_SQL_PATH.replace("/", ""))) {
                for (String line : AssetsHelper.getStringFromAssets(context, AssetsHelper.ASSETS_SQL_PATH + file).split("\n")) {
                    if (line.trim().length() > 0 && !line.startsWith("--")) {
                        db.execSQL(line);
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.e("base data not loaded: " + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
