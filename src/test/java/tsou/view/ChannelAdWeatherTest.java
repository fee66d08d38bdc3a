/*
 * Robolectric tests that launch the home screen through Home against the test content server and
 * check the channel grids, the ad banner and the weather icon. The loads run on AsyncTask threads
 * and report on the main looper, so each test polls with Home.waitFor, which advances that looper,
 * instead of asserting right after launch.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tsou.activity.meilixiantao.R;
import tsou.lib.activity.ListActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.widget.ADLayout;

/** The channel grid, the ad banner and the weather icon. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdWeatherTest {

	@Test
	public void channelGridShowsEightChannelsAndATapOpensOne() throws Exception {
		OtherView view = Home.launch();
		// The bottom grid appears only once the channel list has loaded, so finding it is the
		// first wait.
		Home.waitFor(() -> view.findViewById(R.id.ll2).findViewById(R.id.gv_normal) != null);
		GridView top = view.findViewById(R.id.ll1).findViewById(R.id.gv_normal);
		GridView bottom = view.findViewById(R.id.ll2).findViewById(R.id.gv_normal);
		Home.waitFor(() -> {
			for (GridView grid : new GridView[] { top, bottom }) {
				for (int i = 0; i < 4; i++) {
					// Each grid must hold four cells whose image has a drawable, so the logo
					// fetches have finished too.
					if (grid.getChildCount() != 4 || ((ImageView) grid.getChildAt(i).findViewById(R.id.item_image)).getDrawable() == null) {
						return false;
					}
				}
			}
			return true;
		});
		assertEquals("101", ((tsou.lib.bean.ChannelBean) top.getAdapter().getItem(0)).getChid());
		assertEquals("108", ((tsou.lib.bean.ChannelBean) bottom.getAdapter().getItem(3)).getChid());
		// Robolectric records the started intent instead of opening the screen, so
		// getNextStartedActivity reads back what the tap on the bottom grid's second cell sent.
		bottom.getChildAt(1).performClick();
		Intent intent = shadowOf(Home.activity).getNextStartedActivity();
		assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("106", intent.getStringExtra("ExtraId"));
	}

	@Test
	public void bannerShowsTheServersAdsAsTsouConfigSaysAndMovesOn() throws Exception {
		OtherView view = Home.launch();
		ADLayout ad = view.findViewById(R.id.adlayout);
		ViewPager pager = (ViewPager) ad.getChildAt(0);
		Home.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			TextView title = (TextView) ((ViewGroup) pager.getChildAt(i)).getChildAt(1);
			// A hidden title gets " hidden" appended, so the expected list also asserts that both
			// titles are shown.
			titles.add(title.getText() + (title.getVisibility() == View.VISIBLE ? "" : " hidden"));
		}
		assertEquals(List.of("春季特惠", "新店开业"), titles);
		LinearLayout points = ad.getADPointLayout();
		assertEquals(2, points.getChildCount());
		assertEquals(TsouConfig.AD_POINTS_POSITION, ((FrameLayout.LayoutParams) points.getLayoutParams()).gravity);
		// Design lengths are scaled from a 640-pixel-wide base: at a width of 320 the padding
		// would be 320 * 14 / 640 = 7 pixels, with integer division.
		assertEquals(StaticConstant.sWidth * 14 / 640, points.getPaddingBottom());
		// Two children, the pager and the dot row, mean that no arrow buttons were added.
		assertEquals(2, ad.getChildCount());
		assertMarked(points, 0);
		// Each three-second idle runs one auto-scroll step: page 0 to 1, then round from 1 back to
		// 0, since there are two pages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());
		assertMarked(points, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, pager.getCurrentItem());
	}

	private static void assertMarked(LinearLayout points, int marked) {
		for (int i = 0; i < points.getChildCount(); i++) {
			int res = shadowOf(((ImageView) points.getChildAt(i)).getDrawable()).getCreatedFromResId();
			assertEquals(i == marked ? R.drawable.tb3 : R.drawable.tb4, res);
		}
	}

	@Test
	public void titleBarShowsTheWeatherIcon() throws Exception {
		OtherView view = Home.launch();
		ImageView icon = view.findViewById(R.id.wimg);
		Home.waitFor(() -> icon.getVisibility() == View.VISIBLE);
		Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		// The top-left pixel is compared with a fixed color, which checks which image the icon was
		// given rather than just that it has one.
		assertEquals(0xFFFFC107, bitmap.getPixel(0, 0));
		// Same 640-pixel base: the icon is 45 design pixels wide.
		assertEquals(StaticConstant.sWidth * 45 / 640, icon.getLayoutParams().width);
	}

	@Test
	public void failedAdLoadReportsFailAndLeavesTheBanner() throws Exception {
		OtherView view = Home.launch();
		ADLayout ad = view.findViewById(R.id.adlayout);
		// Waiting for the launcher's own two ads first keeps that load from landing during the
		// checks below.
		Home.waitFor(() -> ad.getADPointLayout().getChildCount() == 2);
		List<AsyncResult.ResultType> reported = new ArrayList<>();
		// A 500 makes getJsonData throw, and a 200 with an empty body makes Gson return null;
		// taskInitAD reports FAIL for both, and because setData is skipped the banner keeps its
		// two pages and dots.
		for (int code : new int[] { 500, 200 }) {
			// tsou.server is read on each request, so changing it points the next load at the new
			// server.
			Home.serverAnswering(code, "");
			new CommonAsyncTask(Home.activity).taskInitAD(ad, null, (status, result, from) -> reported.add(status));
			Home.waitFor(() -> !reported.isEmpty());
			assertEquals(AsyncResult.ResultType.FAIL, reported.remove(0));
			assertEquals(2, ad.getADPointLayout().getChildCount());
			assertEquals(2, ((ViewPager) ad.getChildAt(0)).getAdapter().getCount());
		}
	}
}
