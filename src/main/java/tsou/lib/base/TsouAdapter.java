package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over the beans in mData.
 */
public abstract class TsouAdapter<T> extends BaseAdapter {
	protected List<T> mData;
	protected String mType, mTypeid;

	public TsouAdapter(Context context, List<T> list) {
		mData = list;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the type and type id of the listed items; returns this adapter.
	 */
	public TsouAdapter<T> setType(String type, String typeid) {
		mType = type;
		mTypeid = typeid;
		return this;
	}
}
