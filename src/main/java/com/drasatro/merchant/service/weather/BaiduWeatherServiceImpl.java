/*
 * Fetches a weather JSON response over HTTP and pulls out the current temperature and description.
 * getWeatherInfo calls getConnection for the raw body and takes the first day of the first result.
 * It then uses getCurrentTemp to cut the temperature out of that day's date text. Any failure
 * along the way yields null rather than an exception. A separate static lookup maps a description
 * string to a drawable id.
 */
package com.drasatro.merchant.service.weather;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Weather;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduWeatherServiceImpl{
	//通过服务端获取数据
	public String getConnection(String cityUrl) {
		String resultData = null;
		URL url = null;
		try {
			// A malformed URL only logs here and leaves url null, so openConnection below throws
			// and the catch turns the result into null.
			url = new URL(cityUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		InputStreamReader in = null;
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("GET");
			in = new InputStreamReader(urlConnection.getInputStream());
			BufferedReader buffer = new BufferedReader(in);
			// Only the first line of the body is kept. An empty body makes readLine return null,
			// and the call then throws, giving a null result.
			resultData = buffer.readLine().toString();
			buffer.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			resultData = null;
		} finally {
			// Runs after success too. Closing an already closed reader has no effect under the
			// Closeable contract, and disconnect releases the connection.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return resultData;
	}
	
	//获取天气信息
	public Weather getWeatherInfo(String url) {
		Weather weather = new Weather();
			try {
				String resultData = getConnection(url);
				// A null body skips parsing and falls through to return null, as does any JSON or
				// parsing exception.
				if (resultData != null) {
					JSONObject reader = new JSONObject(resultData);
					JSONArray weatherArray = reader.getJSONArray("results");
					JSONObject currentWeather = weatherArray.getJSONObject(0);
					
					JSONArray todayArray = currentWeather.getJSONArray("weather_data");
					JSONObject currdayarray = todayArray.getJSONObject(0);//当日的天气信息
					
					String date = currdayarray.getString("date");
					String weatherStatus = currdayarray.getString("weather");  
					// For a date of "Mon (实时：12℃)", getCurrentTemp returns 12℃.
					String temperature = getCurrentTemp(date);//获取当前气温
					weather.setCurrentTemp(temperature);
					// The description text itself, not an image id, is stored as the icon;
					// getImageIdOfWeatherCondition can map such text to a drawable.
					weather.setIcon(weatherStatus);
					return weather;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return null;
	}
	
	//从百度天气返回的日期字符串中取当前气温
	protected String getCurrentTemp(String exactTemp) {
		// Looks for the full-width colon, not an ASCII one. A missing ) makes endWord -1 and
		// substring throws. A missing colon with ) present returns everything before ).
		int startWord = exactTemp.indexOf("：");
		int endWord = exactTemp.indexOf(")");
		String currentTemp = exactTemp.substring(startWord + 1, endWord);
		return currentTemp;
	}
	//根据天气文字描述对象出天气状态对应的图标
	public static int getImageIdOfWeatherCondition(String condition) {

		// Unlisted or compound descriptions such as 晴转多云 fall back to this sunny default, and a
		// null condition makes the switch throw.
		int imgId=R.drawable.weather_sunny_img;  //设置默认值为晴天
		switch (condition) {
		case "晴":
			imgId = R.drawable.weather_sunny_img;
			break;
		case "多云":
			imgId = R.drawable.weather_cloudy_img;
			break;
		case "阴":
			imgId = R.drawable.weather_overcast_img;
			break;
		case "阵雨":
			imgId = R.drawable.weather_shower_img;
			break;
		case "雷阵雨":
			imgId = R.drawable.weather_thundershower_img;
			break;
		case "雷阵雨伴有冰雹":
			imgId = R.drawable.weather_thundershower_with_hail_img;
			break;
		case "雨夹雪":
			imgId = R.drawable.weather_sleet_img;
			break;
		case "小雨":
			imgId = R.drawable.weather_light_rain_img;
			break;
		case "中雨":
			imgId = R.drawable.weather_moderate_rain_img;
			break;
		case "大雨":
			imgId = R.drawable.weather_heavy_rain_img;
			break;
		case "暴雨":
			imgId = R.drawable.weather_rainstorm_img;
			break;
		case "大暴雨":
			imgId = R.drawable.weather_heavy_rainstorm_img;
			break;
		case "特大暴雨":
			imgId = R.drawable.weather_extraordinary_rainstorm_img;
			break;
		case "阵雪":
			imgId = R.drawable.weather_snow_shower_img;
			break;
		case "小雪":
			imgId = R.drawable.weather_light_snow_img;
			break;
		case "中雪":
			imgId = R.drawable.weather_moderate_snow_img;
			break;
		case "大雪":
			imgId = R.drawable.weather_heavy_snow_img;
			break;
		case "暴雪":
			imgId = R.drawable.weather_snowstorm_img;
			break;
		case "雾":
			imgId = R.drawable.weather_fog_img;
			break;
		case "冻雨":
			imgId = R.drawable.weather_freezing_rain_img;
			break;
		case "沙尘暴":
			imgId = R.drawable.weather_sand_storm_img;
			break;
		case "小雨转中雨":
			imgId = R.drawable.weather_light_rain_to_moderate_rain_img;
			break;
		case "中雨转大雨":
			imgId = R.drawable.weather_moderate_rain_to_heavy_rain_img;
			break;
		case "大雨转暴雨":
			imgId = R.drawable.weather_heavy_rain_to_rainstorm_img;
			break;
		case "暴雨转大暴雨":
			imgId = R.drawable.weather_rainstorm_to_heavy_rainstorm_img;
			break;
		case "大暴雨转特大暴雨":
			imgId = R.drawable.weather_heavy_rainstorm_to_extraordinary_rainstorm_img;
			break;
		case "小雪转中雪":
			imgId = R.drawable.weather_light_snow_to_moderate_snow_img;
			break;
		case "中雪转大雪":
			imgId = R.drawable.weather_moderate_snow_to_heavy_snow_img;
			break;
		case "大雪转暴雪":
			imgId = R.drawable.weather_heavy_snow_to_snowstorm_img;
			break;
		case "浮尘":
			imgId = R.drawable.weather_floating_dust_img;
			break;
		case "扬沙":
			imgId = R.drawable.weather_sand_blowing_img;
			break;
		case "强沙尘暴":
			imgId = R.drawable.weather_heavy_sand_storm_img;
			break;
		case "霾":
			imgId = R.drawable.weather_haze_img;
			break;
		}

		return imgId;
	}
}
