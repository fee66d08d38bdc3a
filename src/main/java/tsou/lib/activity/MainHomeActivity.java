package tsou.lib.activity;

import android.app.Activity;

/**
 * The home activity that shows the map when "Extra" is "map"; it lies outside this code.
 */
public class MainHomeActivity extends Activity {
}
