package tsou.lib.activity;

import android.app.Activity;

/**
 * The settings screen; it lies outside this code.
 */
public class MainSettingActivity extends Activity {
}
