package tsou.lib.config;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Values shared across the app.
 */
public class StaticConstant {
	/** The screen's width in pixels, on which every design length is scaled. */
	public static int sWidth;
	/** The home menu's avatar and user name. */
	public static ImageView currentImageLogo;
	public static TextView currentUser;
}
