package tsou.lib.config;

import android.view.Gravity;

/**
 * The home banner's options.
 */
public class TsouConfig {
	/** Whether the options below, up to AD_POINTS_POSITION, apply. */
	public static final boolean AD_COMPATIBLE = true;
	public static final boolean AD_HAS_TITLE = true;
	public static final boolean AD_HAS_POINTS = true;
	/** Previous and next controls on the banner. */
	public static final boolean AD_NAV_ABLE = false;
	public static final boolean AD_AUTO_SCROLL = true;
	/** Where the dots sit on the banner. */
	public static final int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
}
