/*
 * Parses the bundled xml/cities.xml asset into CityTreeElement objects and hands them to
 * DatabaseManager. queryElementFromAssets starts an AsyncTask: onPreExecute builds the SAX reader
 * and the empty list, doInBackground streams the asset through CityTreeSaxTool into that list, and
 * onPostExecute stores the list. The three steps share the task's fields, so they rely on
 * AsyncTask running them in that order.
 */
package com.drasatro.merchant.service.cities;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.service.MerchantServiceImpl;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CityTreeServiceImpl extends MerchantServiceImpl {

    private Context context;

    public CityTreeServiceImpl(Config_ config_, Context context) {
        super(context, config_);
        this.context = context;
    }

    public void queryElementFromAssets() {
        // Each call creates a new task, because an AsyncTask instance can run only once, and each
        // run parses the whole asset again.
        new SaxCitiesAsync().execute();
    }

    protected class SaxCitiesAsync extends AsyncTask<Void, Void, List> {
        SAXParserFactory factory = null;
        SAXParser saxParser = null;
        XMLReader xmlReader = null;
        CityTreeSaxTool tools = null;
        List<CityTreeElement> cityTreeElementList;

        //onPreExecute方法用于在执行后台任务前做一些UI操作
        @Override
        protected void onPreExecute() {
            try {
                factory = SAXParserFactory.newInstance();
                saxParser = factory.newSAXParser();
                xmlReader = saxParser.getXMLReader();
                // The list is created after the parser, so if parser setup throws, the list stays
                // null and onPostExecute skips the database.
                cityTreeElementList = new ArrayList<CityTreeElement>();
                tools = new CityTreeSaxTool(cityTreeElementList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //doInBackground方法在后台解析assets中的城市列表xml
        @Override
        protected List doInBackground(Void... params) {
            try (InputStreamReader reader = new InputStreamReader(context.getResources()
                    .getAssets().open("xml/cities.xml"))) {
                xmlReader.setContentHandler(tools);
                xmlReader.parse(new InputSource(reader));
            } catch (Exception e) {
                // Any failure is only printed, including one caused by a reader left null by
                // failed setup; whatever was parsed before it is still returned and stored.
                e.printStackTrace();
            }
            return cityTreeElementList;
        }

        //onPostExecute方法用于在执行完后台任务后保存解析结果到数据库
        @Override
        protected void onPostExecute(List cityTreeElementList) {
            if (cityTreeElementList != null) {
                DatabaseManager.getInstance(context).add(cityTreeElementList);
            }
        }
    }

    public interface OnTempGetListener {
        void onTempGet(String temp);
    }
}
