package tsou.lib.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.protocol.Protocol;

/**
 * Loads the weather.
 */
public class WeatherUtil {
	public interface CallBack {
		void back(WeatherJsonBean bean);
	}

	/**
	 * Fetches the weather off the main thread from the system property tsou.weather, or the
	 * server's Weather, and hands it to callBack on the main thread; null when the load fails.
	 */
	public static void loadNewWeatherInfo(final Context context, final CallBack callBack) {
		new AsyncTask<Void, Void, WeatherJsonBean>() {
			@Override
			protected WeatherJsonBean doInBackground(Void... params) {
				try {
					String url = System.getProperty("tsou.weather", NetworkConstant.sPortServe() + "Weather");
					return new Gson().fromJson(Protocol.getInstance(context).getJsonData(url), WeatherJsonBean.class);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(WeatherJsonBean bean) {
				callBack.back(bean);
			}
		}.execute();
	}
}
