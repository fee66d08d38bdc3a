package tsou.lib.config;

/**
 * The server's address.
 */
public class NetworkConstant {
	/**
	 * The content server's address, ending in "/": the system property tsou.server, or this
	 * machine.
	 */
	public static String sPortServe() {
		return System.getProperty("tsou.server", "http://localhost:8080/");
	}
}
