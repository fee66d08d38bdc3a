/*
 * Drives the home view's slide menu by clicks and uses Robolectric shadows to check which activity
 * each control starts. The tap, slider and started helpers are shared by all tests. Because
 * started takes the next intent off the shadow's queue, each tap that starts a screen needs one
 * matching check, in order. The login gate test sets the private fields loadImg and url_head by
 * reflection and points the avatar request at a local server that holds its answer on a latch.
 * This proves the profile screen opens before the avatar arrives.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import tsou.activity.Nearby;
import tsou.activity.meilixiantao.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainCollectionActivity;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;
import tsou.zxing.MipcaActivityCapture;

/** The slide menu, its screens, the login gate and the scan button. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * performClick runs the listener at once, and a missing id ends in a NullPointerException.
	 */
	private static void tap(OtherView view, int id) {
		view.findViewById(id).performClick();
	}

	private static LeftSliderLayout slider(OtherView view) {
		return view.findViewById(R.id.main_slider_layout);
	}

	/**
	 * getNextStartedActivity removes the intent from the queue. If nothing was started it returns
	 * null and the next line fails.
	 */
	private static Intent started(Class<?> activity) {
		Intent intent = shadowOf(Home.activity).getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void menuButtonOpensAndClosesTheMenuForAGuest() throws Exception {
		OtherView view = Home.launch();
		View cover = view.findViewById(R.id.home_cover);
		// Each round closes the open menu a different way: the home entry, the menu button again,
		// then the cover.
		for (int closer : new int[] { R.id.home, R.id.btn_menu_open, R.id.home_cover }) {
			tap(view, R.id.btn_menu_open);
			assertTrue(slider(view).isOpen());
			// An open menu is shifted right by exactly the bar's width (delta 0).
			assertEquals(view.findViewById(R.id.main_menu_bar).getWidth(), slider(view).getTranslationX(), 0);
			assertEquals(View.VISIBLE, cover.getVisibility());
			// At launch the header shows the guest label and the default icon.
			assertEquals("登录/注册", ((TextView) view.findViewById(R.id.text_username)).getText().toString());
			ImageView avatar = view.findViewById(R.id.img_user_logo);
			assertEquals(R.drawable.default_icon2, shadowOf(avatar.getDrawable()).getCreatedFromResId());
			tap(view, closer);
			assertFalse(slider(view).isOpen());
			assertEquals(0, slider(view).getTranslationX(), 0);
		}
		// Once the last round closes the menu, the cover is hidden again rather than just
		// invisible.
		assertEquals(View.GONE, cover.getVisibility());
		assertFalse(view.findViewById(R.id.nearby).hasOnClickListeners());
	}

	@Test
	public void menuEntriesOpenTheirScreensAndCloseTheMenu() throws Exception {
		OtherView view = Home.launch();
		int[] entries = { R.id.nearby, R.id.search, R.id.map, R.id.more };
		Class<?>[] screens = { Nearby.class, MainSearchActivity.class, MainHomeActivity.class, MainSettingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			tap(view, R.id.btn_menu_open);
			tap(view, entries[i]);
			Intent intent = started(screens[i]);
			// Only the map entry carries Extra, with the value "map". The others leave it unset
			// and read as null.
			assertEquals(entries[i] == R.id.map ? "map" : null, intent.getStringExtra("Extra"));
			// Only search (i 1) and map (i 2) set ExtraHasBack. An absent extra reads as the
			// default, false.
			assertEquals(i == 1 || i == 2, intent.getBooleanExtra("ExtraHasBack", false));
			assertFalse(slider(view).isOpen());
		}
	}

	@Test
	public void loginGateSendsAGuestToSignInAndLetsAUserThrough() throws Exception {
		OtherView view = Home.launch();
		int[] entries = { R.id.img_user_logo, R.id.collect, R.id.personal };
		// Indexed in parallel with entries: each guest tap must ask LoadOrRegister for the
		// matching task.
		int[] tasks = { LoadOrRegister.TASK_HOME, LoadOrRegister.TASK_COLLECT, LoadOrRegister.TASK_SPECIAL_PERSONAL };
		for (int i = 0; i < entries.length; i++) {
			tap(view, R.id.btn_menu_open);
			tap(view, entries[i]);
			// The for-result queue is separate from the plain started queue that started reads.
			ShadowActivity.IntentForResult sent = shadowOf(Home.activity).getNextStartedActivityForResult();
			assertEquals(LoadOrRegister.class.getName(), sent.intent.getComponent().getClassName());
			assertEquals(0, sent.requestCode);
			// The default of -1 makes a missing task extra fail the comparison.
			assertEquals(tasks[i], sent.intent.getIntExtra("Extra", -1));
		}

		// With a user id set, the same entries pass the gate.
		AppShareData.userId = "u1";
		Field loadImg = OtherView.class.getDeclaredField("loadImg");
		loadImg.setAccessible(true);
		Field urlHead = OtherView.class.getDeclaredField("url_head");
		urlHead.setAccessible(true);
		String head = (String) urlHead.get(view);
		CountDownLatch release = new CountDownLatch(1);
		// Port 0 lets the system pick a free port. The handler blocks for up to two seconds on the
		// latch, so the avatar fetch stays pending while the next assertions run.
		HttpServer slow = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		slow.createContext("/", exchange -> {
			try {
				release.await(2, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			// The length 4 matches the four ASCII bytes written next.
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("QUJD".getBytes());
			exchange.close();
		});
		slow.start();
		// The URL ends in "id=", so the avatar request for u1 goes to the slow server.
		urlHead.set(view, "http://localhost:" + slow.getAddress().getPort() + "/User_Logo?id=");
		tap(view, R.id.btn_menu_open);
		tap(view, R.id.img_user_logo);
		assertEquals("我的资料", started(PersonalCenterActivity.class).getStringExtra("ExtraTitle"));
		// The screen opens without waiting for the avatar.
		assertNull(loadImg.get(view));
		// Releasing the latch lets the server answer. waitFor then polls until loadImg holds that
		// body.
		release.countDown();
		Home.waitFor(() -> "QUJD".equals(loadImg.get(view)));
		// stop(0) closes without delay. Restoring url_head sends later requests to the regular
		// server.
		slow.stop(0);
		urlHead.set(view, head);
		// The expected avatar is the Base64 text of the image file, read relative to the working
		// directory.
		String avatar = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/img/avatar.png")));
		// Clearing the field ensures the wait below sees a load triggered by the collect tap.
		loadImg.set(view, null);
		tap(view, R.id.btn_menu_open);
		tap(view, R.id.collect);
		started(MainCollectionActivity.class);
		Home.waitFor(() -> avatar.equals(loadImg.get(view)));
		// A signed-in user reaches the personal screen directly, not through LoadOrRegister.
		tap(view, R.id.btn_menu_open);
		tap(view, R.id.personal);
		started(PersonalCenterActivity.class);
	}

	@Test
	public void scanButtonOpensTheScanner() throws Exception {
		OtherView view = Home.launch();
		tap(view, R.id.btn_sao);
		started(MipcaActivityCapture.class);
	}
}
