/*
 * Checks that the home view fills its news grid, looping gallery and lead picture from server
 * answers, and that a tap opens ContentActivity with the item's id, type and bean. Loads run in
 * the background, so each check polls with Home.waitFor. Later tests switch the answer with
 * Home.serverAnswering and call getNewsInfo, getInfoGallery, getInfoPic or PicInfo directly. This
 * shows that empty answers keep the shown items and that failed requests throw or return null,
 * leaving the screen unchanged.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import luki.base.AppException;
import tsou.activity.meilixiantao.R;
import tsou.lib.activity.ContentActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.protocol.Protocol;

/** The news list, the gallery, the lead picture and the rules of their loads. */
@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {

	/**
	 * Waits until the grid in ll3 has three rows and the third row's image is set. The grid is
	 * then looked up again because the lambda's local is out of scope.
	 */
	private static GridView newsGrid(OtherView view) throws Exception {
		Home.waitFor(() -> {
			GridView grid = view.findViewById(R.id.ll3).findViewById(R.id.gv_normal);
			return grid != null && grid.getChildCount() == 3
					&& ((ImageView) grid.getChildAt(2).findViewById(R.id.news_item_image)).getDrawable() != null;
		});
		return view.findViewById(R.id.ll3).findViewById(R.id.gv_normal);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Consumes the next started intent, so each tap needs exactly one check.
	 */
	private static void assertOpened(String id, String type, String title) {
		Intent intent = shadowOf(Home.activity).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra("ExtraId"));
		assertEquals(type, intent.getStringExtra("ExtraType"));
		// ExtraBean travels as a Serializable TsouBean, and only its title is compared.
		assertEquals(title, ((TsouBean) intent.getSerializableExtra("ExtraBean")).getTitle());
	}

	@Test
	public void newsListShowsThreeNewsAndATapOpensOne() throws Exception {
		GridView grid = newsGrid(Home.launch());
		assertEquals("古镇灯会开幕", text(grid.getChildAt(0), R.id.news_item_title));
		// The time is shown as full date-and-time text.
		assertEquals("2026-12-01 09:30:00", text(grid.getChildAt(0), R.id.news_item_time));
		assertEquals("2026-12-03 18:45:00", text(grid.getChildAt(2), R.id.news_item_time));
		grid.getChildAt(1).performClick();
		assertOpened("5002", "news", "湖畔新路通车");
	}

	@Test
	public void galleryLoopsOverItsItemsWithDotsAndATapOpensOne() throws Exception {
		OtherView view = Home.launch();
		MyGallery gallery = view.findViewById(R.id.gallery);
		ImageView[] dots = { view.findViewById(R.id.tab3), view.findViewById(R.id.tab4), view.findViewById(R.id.tab5) };
		String[] titles = { "山水", "老街", "夜景" };
		Home.waitFor(() -> gallery.getSelectedView() != null && dots[0].getBackground() != null);
		// Positions taken mod 3 are 0, 1, 2, 0, 2. So both the title and the lit dot wrap forward
		// past 122 and backward to 119.
		for (int position : new int[] { 120, 121, 122, 123, 119 }) {
			gallery.setSelection(position);
			Home.waitFor(() -> gallery.getSelectedView() != null);
			assertEquals(titles[position % 3], text(gallery.getSelectedView(), R.id.textViewList));
			for (int i = 0; i < 3; i++) {
				int res = shadowOf(dots[i].getBackground()).getCreatedFromResId();
				// The dot for the selected item uses tb3 and every other dot uses tb4.
				assertEquals(i == position % 3 ? R.drawable.tb3 : R.drawable.tb4, res);
			}
		}
		gallery.setSelection(121);
		Home.waitFor(() -> gallery.getSelectedView() != null);
		gallery.getSelectedView().findViewById(R.id.ll_main).performClick();
		assertOpened("6002", "news", "老街");
		// The new answer holds two items, so after the reload the title follows position % 2: 120
		// gives the first, 121 the second.
		Home.serverAnswering(200, "[{\"iid\":\"6101\",\"title\":\"湖光\"},{\"iid\":\"6102\",\"title\":\"山色\"}]");
		view.getInfoGallery();
		for (int position = 120; position < 124; position++) {
			// Asks the adapter directly for positions far beyond the item count, with no view to
			// recycle.
			View item = gallery.getAdapter().getView(position, null, null);
			assertEquals(position % 2 == 0 ? "湖光" : "山色", text(item, R.id.textViewList));
		}
	}

	@Test
	public void leadPictureShowsTheFirstCompanyAndATapOpensIt() throws Exception {
		OtherView view = Home.launch();
		ImageView picture = view.findViewById(R.id.pic_1);
		TextView title = view.findViewById(tsou.lib.R.id.vp_title);
		Home.waitFor(() -> picture.getDrawable() != null);
		assertEquals("湖景酒店", title.getText().toString());
		picture.performClick();
		assertOpened("7001", "company", "湖景酒店");
	}

	@Test
	public void emptyAnswersKeepTheLists() throws Exception {
		OtherView view = Home.launch();
		GridView grid = newsGrid(view);
		Home.waitFor(() -> "湖景酒店".equals(((TextView) view.findViewById(tsou.lib.R.id.vp_title)).getText().toString()));
		// Covers both an empty JSON array and an empty body.
		for (String body : new String[] { "[]", "" }) {
			Home.serverAnswering(200, body);
			view.getNewsInfo();
			view.getInfoGallery();
			view.getInfoPic();
			assertEquals(3, grid.getAdapter().getCount());
			// Position 3 mod 3 is 0, so the first earlier title still shows.
			assertEquals("山水", text(((MyGallery) view.findViewById(R.id.gallery)).getAdapter().getView(3, null, null), R.id.textViewList));
			view.findViewById(R.id.pic_1).performClick();
			assertOpened("7001", "company", "湖景酒店");
		}
	}

	@Test
	public void failedRequestsThrowAndLeaveTheScreen() throws Exception {
		OtherView view = Home.launch();
		TextView title = view.findViewById(tsou.lib.R.id.vp_title);
		Home.waitFor(() -> "湖景酒店".equals(title.getText().toString()));
		// Every request now gets status 404.
		Home.serverAnswering(404, "not found");
		try {
			// fail runs only if getJsonData returns instead of throwing AppException.
			Protocol.getInstance(Home.activity).getJsonData(NetworkConstant.sPortServe() + "News_List");
			fail("no AppException");
		} catch (AppException expected) {
		}
		// getHttpGet gives null for the failed avatar request instead of throwing.
		assertNull(Protocol.getInstance(Home.activity).getHttpGet(NetworkConstant.sPortServe() + "User_Logo?id=u1"));
		// PicInfo is an inner class, so it is built on this view. execute runs it in the
		// background, and the wait polls until it finishes.
		AsyncTask<Void, Void, Void> task = view.new PicInfo().execute();
		Home.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		// After the failed load the title and picture still hold the earlier company.
		assertEquals("湖景酒店", title.getText().toString());
		assertNotNull(((ImageView) view.findViewById(R.id.pic_1)).getDrawable());
	}
}
