package tsou.activity;

import android.app.Activity;

/**
 * The nearby screen; it lies outside this code.
 */
public class Nearby extends Activity {
}
