/*
 * Base for a screen's root view: the constructor lets the subclass build its layout through
 * initView, adds that layout, then starts the channel load, whose parsed result reaches
 * onDataAttached on the main thread. Helpers let subclasses inflate layouts and start screens
 * through the hosting context.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

/**
 * A screen's view: initView builds mContainer, which is shown, and the home channel list, once
 * loaded, goes to onDataAttached.
 */
public abstract class BaseView extends FrameLayout {
	protected Context mContext;
	protected View mContainer;
	protected CommonAsyncTask mCommonAsyncTask;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		mCommonAsyncTask = new CommonAsyncTask(context);
		// initView runs inside this constructor, before a subclass's field initializers and
		// constructor body, so it can use mContext and mCommonAsyncTask but not the subclass's
		// fields; it must set mContainer, which is added next.
		initView();
		addView(mContainer);
		// Started last, so onDataAttached finds the views that initView built.
		loadChannels();
	}

	protected abstract void initView();

	/**
	 * Takes the channels in params.list and the server's type in params.msg.
	 */
	protected abstract void onDataAttached(AsyncResult<? extends TsouBean> params) throws Exception;

	/**
	 * With a non-null root the inflated layout is attached to root, and root is what is returned.
	 */
	protected View inflate(int resource, ViewGroup root) {
		return LayoutInflater.from(mContext).inflate(resource, root);
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	/**
	 * The cast requires the view to be created with an Activity.
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	private void loadChannels() {
		new AsyncTask<Void, Void, AsyncResult<ChannelBean>>() {
			@Override
			protected AsyncResult<ChannelBean> doInBackground(Void... params) {
				try {
					JsonObject json = JsonParser.parseString(Protocol.getInstance(mContext).getJsonData(
							ServersPort.getInstance().Channel_List())).getAsJsonObject();
					AsyncResult<ChannelBean> result = new AsyncResult<ChannelBean>();
					// The answer must be an object with a string "type" and a "list" array; a
					// missing "type" throws, and like any failure yields null, so onDataAttached
					// is skipped with only a stack trace.
					result.msg = json.get("type").getAsString();
					result.list = new Gson().fromJson(json.get("list"), new TypeToken<List<ChannelBean>>() {}.getType());
					return result;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(AsyncResult<ChannelBean> result) {
				if (result == null) {
					return;
				}
				try {
					onDataAttached(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
}
