/*
 * Checks under Robolectric that launching the home view stores the display width in
 * StaticConstant.sWidth and sizes seven menu buttons and the menu bar as fixed fractions of that
 * width.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tsou.activity.meilixiantao.R;
import tsou.lib.config.StaticConstant;

/** The app starts and shows the home screen, sized by the screen's width. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void startShowsTheHomeScreenScaledToTheScreen() throws Exception {
		OtherView view = Home.launch();
		int width = Home.activity.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, StaticConstant.sWidth);
		assertTrue(view.isShown());
		for (int id : new int[] { R.id.home, R.id.search, R.id.personal, R.id.map, R.id.more, R.id.nearby, R.id.collect }) {
			View button = view.findViewById(id);
			// Integer division truncates: a 640-pixel screen gives 239 by 79, and a 480-pixel
			// screen gives 179 by 59.
			assertEquals(width * 239 / 640, button.getLayoutParams().width);
			assertEquals(width * 79 / 640, button.getLayoutParams().height);
		}
		// Reads the bar's measured width rather than its layout params, so layout must already
		// have run.
		assertEquals(width * 239 / 640, view.findViewById(R.id.main_menu_bar).getWidth());
	}
}
