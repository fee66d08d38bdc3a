package tsou.lib.activity;

import android.app.Activity;

/**
 * The signed-in user's personal screen; it lies outside this code.
 */
public class PersonalCenterActivity extends Activity {
}
