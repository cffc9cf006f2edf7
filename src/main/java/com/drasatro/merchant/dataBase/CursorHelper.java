/*
 * Turns query cursors into entity lists. Each method advances the cursor with moveToNext from its
 * current position and builds one object per row, reading each column by name. It returns the
 * list, which is empty if no rows remain. Neither method rewinds or closes the cursor, so the
 * caller owns it and must position it before the call.
 */
package com.drasatro.merchant.dataBase;

import android.database.Cursor;

import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.entity.News;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CursorHelper {

    /**
     * The cursor must contain every column named below; getColumnIndex returns -1 for a missing
     * column.
     */
    public static List<News> offlineCursor2NewsList(Cursor cursor) {
        List<News> list = new ArrayList<News>();
        while (cursor.moveToNext()) {
            News news = new News();
            // The integer id becomes a string by concatenation, for example 42 becomes "42".
            news.setId(cursor.getInt(cursor.getColumnIndex("_id")) + "");
            news.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            // The news URL id is read from the cityUrlId column, not from a column of its own
            // name.
            news.setNewsUrlId(cursor.getString(cursor.getColumnIndex("cityUrlId")));
            news.setPage(cursor.getInt(cursor.getColumnIndex("page")));
            news.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            news.setCover(cursor.getString(cursor.getColumnIndex("cover")));
            news.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
            // updateTime is stored as a long millisecond count and wrapped in a Date.
            news.setUpdateTime(new Date(cursor.getLong(cursor.getColumnIndex("updateTime"))));
            news.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
            news.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            list.add(news);
        }
        return list;
    }

    /**
     * Builds one element per row, holding its name, one URL id per news category, the parent id
     * and the download status and progress. parentId is only copied, so the list stays flat and in
     * cursor order.
     */
    public static List<CityTreeElement> downloadManagerCursor2CityTreeElement(Cursor cursor) {
        List<CityTreeElement> list = new ArrayList<CityTreeElement>();
        while (cursor.moveToNext()) {
            CityTreeElement element = new CityTreeElement();
            element.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            element.setName(cursor.getString(cursor.getColumnIndex("name")));
            element.setLocalNewsUrlId(cursor.getString(cursor.getColumnIndex("localNewsUrlId")));
            element.setLocalSituationNewsUrlId(cursor.getString(cursor.getColumnIndex("localSituationNewsUrlId")));
            element.setProjectNewsUrlId(cursor.getString(cursor.getColumnIndex("projectNewsUrlId")));
            element.setParkIntroductionNewsUrlId(cursor.getString(cursor.getColumnIndex("parkIntroductionNewsUrlId")));
            element.setInvestmentNewsUrlId(cursor.getString(cursor.getColumnIndex("investmentNewsUrlId")));
            element.setInvestorNewsUrlId(cursor.getString(cursor.getColumnIndex("investorNewsUrlId")));
            element.setTravelNewsUrlId(cursor.getString(cursor.getColumnIndex("travelNewsUrlId")));
            element.setOtherParkNewsUrlId(cursor.getString(cursor.getColumnIndex("otherParkNewsUrlId")));
            element.setConferenceNewsUrlId(cursor.getString(cursor.getColumnIndex("conferenceNewsUrlId")));
            element.setParentId(cursor.getInt(cursor.getColumnIndex("parentId")));
            element.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("downloadStatus")));
            element.setDownloadProcess(cursor.getInt(cursor.getColumnIndex("downloadProcess")));
            list.add(element);
        }
        return list;
    }

}
