package tsou.lib.bean;

import java.util.List;

/**
 * What a load from the server gives: the beans and a message.
 */
public class AsyncResult<T> {
	public enum ResultType {
		SUCCESS, FAIL
	}

	public List<T> list;
	public String msg;
}
