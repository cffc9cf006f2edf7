/*
 * Loads HTML templates from the app assets, fills their #name# placeholders with form values and
 * returns the page as a string. getFromAssets reads a file line by line into a StringBuffer
 * without line breaks, and replace swaps the first match of a placeholder in that buffer in place.
 * getStringFromAssets reads the whole file as bytes decoded as UTF-8, keeping line breaks. A read
 * failure is printed and gives an empty result instead of an exception.
 */
package com.drasatro.merchant.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.util.EncodingUtils;

public class AssetsHelper {
    public static final String ASSETS_SQL_PATH = "sql/";

    /**
     * Each placeholder is replaced once only, so a second occurrence in the template stays as it
     * is.
     */
    public static String getInvestIntentHtml(Context context, String contactName, String contactNumber, String districtIntent, String industryIntent, String company, String duty){

        StringBuffer bf=  getFromAssets(context,"html/invest_intent.html");

        // Each placeholder must occur in the template and each value must be non-null: a missing
        // placeholder gives index -1 and a null value has no length, and either makes
        // StringBuffer.replace throw.
        bf = replace(bf,"#contactName#",contactName);
        bf = replace(bf,"#contactNumber#",contactNumber);
        bf = replace(bf,"#districtIntent#",districtIntent);
        bf = replace(bf,"#industryIntent#",industryIntent);
        bf = replace(bf,"#company#",company);
        bf = replace(bf,"#duty#",duty);
        return bf.toString();
    }

    public static String getProjectIntentHtml(Context context,String projectName,String projectIndustry,String contactName,String contactNumber,String company){
        StringBuffer bf=  getFromAssets(context,"html/project_intent.html");
        bf = replace(bf,"#projectName#",projectName);
        bf = replace(bf,"#projectIndustry#",projectIndustry);
        bf = replace(bf,"#contactName#",contactName);
        bf = replace(bf,"#contactNumber#",contactNumber);
        bf = replace(bf,"#company#",company);
        return bf.toString();
    }


    public static String getFreeEnterHtml(Context context,String contact,String phone,String tel,String mail,String remark){
        StringBuffer bf=  getFromAssets(context,"html/free_enter.html");
        bf = replace(bf,"#contact#",contact);
        bf = replace(bf,"#phone#",phone);
        bf = replace(bf,"#tel#",tel);
        bf = replace(bf,"#mail#",mail);
        bf = replace(bf,"#remark#",remark);
        return bf.toString();
    }

    public  static StringBuffer getFromAssets(Context context,String fileName){
        StringBuffer result = new StringBuffer();
        try{
            // The reader uses the platform default charset, unlike getStringFromAssets, which
            // decodes explicitly as UTF-8.
            InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) );
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";

            // readLine strips line terminators, so the lines are joined with no newline between
            // them.
            while((line = bufReader.readLine()) != null)
                result.append(line);
            inputReader.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static String getStringFromAssets(Context context,String fileName){
        String result = "";
        try{
            InputStream in = context.getResources().getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call; the bytes are
            // then decoded as UTF-8.
            int length = in.available();
            byte [] buffer = new byte[length];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
            in.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Replaces the first match of oldStr and returns the same buffer after changing it; for
     * "a#x#b" with "#x#" and "Y", i is 1, oldLen is 3, and replace(1, 4, "Y") gives "aYb".
     */
    public static StringBuffer replace(StringBuffer sb, String oldStr, String newStr ){
        int i = sb.indexOf(oldStr);
        int oldLen=oldStr.length();
        return sb.replace(i, i+oldLen, newStr);
    }

    /**
     * Returns the news module page as it is read, with no placeholder substitution.
     */
    public static String getNewsModuleHtml(Context context){
        String response = getStringFromAssets(context,"html/news_module.html");
        return response;
    }
}
