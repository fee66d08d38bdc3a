package tsou.lib.util;

import tsou.lib.config.NetworkConstant;

/**
 * The server's request addresses.
 */
public class ServersPort {
	private static final ServersPort instance = new ServersPort();

	public static ServersPort getInstance() {
		return instance;
	}

	/** At most size news items of channel id. */
	public String News_List(String id, int size) {
		return NetworkConstant.sPortServe() + "News_List?id=" + id + "&size=" + size;
	}

	/** At most size companies of channel id. */
	public String Company_List(String id, int size) {
		return NetworkConstant.sPortServe() + "Company_List?id=" + id + "&size=" + size;
	}

	/** The home screen's channels. */
	public String Channel_List() {
		return NetworkConstant.sPortServe() + "Channel_List";
	}

	/** The ads of banner id; null for the home banner. */
	public String AD_List(String id) {
		return NetworkConstant.sPortServe() + "AD_List?id=" + (id == null ? "" : id);
	}
}
