package tsou.lib.common;

import tsou.lib.bean.AsyncResult;

/**
 * The types through which a load reports its result.
 */
public class Async {
	/** Where a result came from. */
	public enum LoadedFrom {
		NETWORK
	}

	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
	}
}
