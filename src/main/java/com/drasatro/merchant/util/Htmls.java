/*
 * Builds HTML pages by loading a template from the app's assets into a StringBuffer and swapping
 * each #name# placeholder for a value. The news, invest-intent and project-intent builders each
 * call getFromAssets for their own template, then chain replace once per field, passing each call
 * the buffer returned by the one before. The News overload fills in a missing source and time
 * before delegating to the five-string builder.
 */
package com.drasatro.merchant.util;

import android.content.Context;

import com.drasatro.merchant.entity.News;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Htmls {

    /**
     * 得到新闻详情的模板html
     * @param context 应用上下文
     * @param title 新闻标题
     * @param fromName 新闻来源
     * @param updateTime 新闻发布时间
     * @param content 新闻内容
     * @return 模板html的内容
     */
    public static String getNewsDetailHtml(Context context, String title, String fromName, String updateTime, String content) {
        StringBuffer sbfError = getFromAssets(context, "html/detail.html");
        sbfError = replace(sbfError, "#title#", title);
        sbfError = replace(sbfError, "#from#", fromName);
        sbfError = replace(sbfError, "#date#", updateTime);
        sbfError = replace(sbfError, "#body#", content);
        return sbfError.toString();
    }

    public static String getNewsDetailHtml(Context context, News news) {
        String mTitle = news.getTitle();
        String mFromName, mUpdateTime, mContent;
        // A null or empty source falls back to a fixed label and a null time becomes an empty
        // string, while title and content pass through as given.
        if (news.getFromName() != null && !"".equals(news.getFromName())) {
            mFromName = news.getFromName();
        } else {
            mFromName = "未知";
        }
        if (news.getUpdateTime() != null) {
            mUpdateTime = MyDateFormat.formatDateToUpdateTime2(news.getUpdateTime());
        } else {
            mUpdateTime = "";
        }
        mContent = news.getContent();
        String html = getNewsDetailHtml(context, mTitle, mFromName, mUpdateTime, mContent);
        return html;
    }

    public static String getInvestIntentHtml(Context context, String contactName, String contactNumber,
                                             String districtIntent, String industryIntent, String company, String duty) {
        StringBuffer sbf = getFromAssets(context, "html/invest_intent.html");
        sbf = replace(sbf, "#contactName#", contactName);
        sbf = replace(sbf, "#contactNumber#", contactNumber);
        sbf = replace(sbf, "#districtIntent#", districtIntent);
        sbf = replace(sbf, "#industryIntent#", industryIntent);
        sbf = replace(sbf, "#company#", company);
        sbf = replace(sbf, "#duty#", duty);
        return sbf.toString();
    }

    public static String getProjectIntentHtml(Context context, String projectName,
                                              String projectIndustry, String contactName, String contactNumber, String company) {
        StringBuffer sbf = getFromAssets(context, "html/project_intent.html");
        sbf = replace(sbf, "#projectName#", projectName);
        sbf = replace(sbf, "#projectIndustry#", projectIndustry);
        sbf = replace(sbf, "#contactName#", contactName);
        sbf = replace(sbf, "#contactNumber#", contactNumber);
        sbf = replace(sbf, "#company#", company);
        return sbf.toString();
    }

    public static StringBuffer getFromAssets(Context context, String fileName) {
        StringBuffer result = new StringBuffer();
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            // readLine strips line endings and none are added back, so the template's lines are
            // joined with no separator; if opening or reading fails, the trace is printed and
            // whatever was read so far, possibly nothing, is returned.
            while ((line = bufReader.readLine()) != null)
                result.append(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static StringBuffer replace(StringBuffer sb, String oldStr, String newStr){
        // Only the first occurrence is replaced, so a placeholder written twice keeps its second
        // copy; for example "<p>#from#</p>" with "A" gives "<p>A</p>". The buffer is changed in
        // place and returned, and newStr must be non-null because StringBuffer.replace reads its
        // length.
        int i = sb.indexOf(oldStr);
        int oldLen = oldStr.length();
        sb = sb.replace(i, i+oldLen, newStr);
        return sb;
    }

}
