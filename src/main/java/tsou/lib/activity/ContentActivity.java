package tsou.lib.activity;

import android.app.Activity;

/**
 * The content screen of a news item, company or blog, told apart by the type Skip passes; it lies outside this code.
 */
public class ContentActivity extends Activity {
}
