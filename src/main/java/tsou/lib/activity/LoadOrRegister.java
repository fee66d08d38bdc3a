package tsou.lib.activity;

import android.app.Activity;

/**
 * Stand-in for the sign-in service, which this code doesn't hold: a bare screen that signs no one
 * in. A guest is sent here with one of these tasks under "Extra".
 */
public class LoadOrRegister extends Activity {
	public static final int TASK_HOME = 1;
	public static final int TASK_COLLECT = 2;
	public static final int TASK_SPECIAL_PERSONAL = 3;
}
