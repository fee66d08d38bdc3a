package tsou.lib.activity;

import android.app.Activity;

/**
 * The user's collection screen; it lies outside this code.
 */
public class MainCollectionActivity extends Activity {
}
