package tsou.lib.activity;

import android.app.Activity;

/**
 * A channel's list screen, started by Skip; it lies outside this code.
 */
public class ListActivity extends Activity {
}
