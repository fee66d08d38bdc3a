package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/**
 * Loads that a view starts.
 */
public class CommonAsyncTask {
	private Context mContext;

	public CommonAsyncTask(Context context) {
		mContext = context;
	}

	/**
	 * Fetches the ads of banner id (null for the home banner) off the main thread, then on the
	 * main thread fills adLayout with them and reports SUCCESS to listener, or FAIL when the load
	 * fails.
	 */
	public void taskInitAD(final ADLayout adLayout, final String id,
			final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
		new AsyncTask<Void, Void, AsyncResult<ADBean>>() {
			@Override
			protected AsyncResult<ADBean> doInBackground(Void... params) {
				try {
					AsyncResult<ADBean> result = new AsyncResult<ADBean>();
					result.list = new Gson().fromJson(
							Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().AD_List(id)),
							new TypeToken<List<ADBean>>() {}.getType());
					return result.list == null ? null : result;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(AsyncResult<ADBean> result) {
				if (result == null) {
					listener.onResult(AsyncResult.ResultType.FAIL, null, Async.LoadedFrom.NETWORK);
					return;
				}
				adLayout.setData(result.list);
				listener.onResult(AsyncResult.ResultType.SUCCESS, result, Async.LoadedFrom.NETWORK);
			}
		}.execute();
	}
}
