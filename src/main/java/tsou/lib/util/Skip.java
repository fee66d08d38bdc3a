/*
 * Starts a channel's list screen or an item's content screen, packing id, type, type id, title and
 * bean into the intent under fixed extra keys that the target screens read back.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.ContentActivity;
import tsou.lib.activity.ListActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;

/**
 * Opens the screen of a channel or an item, with its id, type, type id and bean as extras.
 */
public class Skip {
	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	public void skipToListActivity(ChannelBean bean) {
		// For a channel, its chid travels as ExtraId and the channel bean itself as ExtraBean.
		skip(ListActivity.class, bean.getChid(), bean.getType(), bean.getTypeid(), bean.getTitle(), bean);
	}

	public void skipToNewsContentActivity(String id, String type, String typeid, String title, TsouBean bean) {
		skip(ContentActivity.class, id, type, typeid, title, bean);
	}

	public void skipToCompanyContentActivity(String id, String type, String typeid, String title, TsouBean bean,
			ImageListBean company) {
		// All three content methods open the same screen with the same five extras; of the beans
		// passed, only the bean argument goes into the intent.
		skip(ContentActivity.class, id, type, typeid, title, bean);
	}

	public void skipToBlogContentActivity(String id, String type, String typeid, String title, TsouBean bean,
			BlogBean blog) {
		skip(ContentActivity.class, id, type, typeid, title, bean);
	}

	private void skip(Class<?> activity, String id, String type, String typeid, String title, TsouBean bean) {
		// mContext starts the screen and no new-task flag is set, so an Activity context is
		// expected; the bean is put in as a Serializable.
		mContext.startActivity(new Intent(mContext, activity).putExtra("ExtraId", id).putExtra("ExtraType", type)
				.putExtra("ExtraTypeid", typeid).putExtra("ExtraTitle", title).putExtra("ExtraBean", bean));
	}
}
