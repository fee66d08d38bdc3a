package tsou.lib.base;

/**
 * Data shared across the app's screens.
 */
public class AppShareData {
	/** The signed-in user's id, set by the sign-in screen; "" for a guest. */
	public static String userId = "";
}
