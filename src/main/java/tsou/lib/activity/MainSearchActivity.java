package tsou.lib.activity;

import android.app.Activity;

/**
 * The search screen; it lies outside this code.
 */
public class MainSearchActivity extends Activity {
}
