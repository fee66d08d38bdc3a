package tsou.view;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import server.ContentServer;
import tsou.activity.MainActivity;
import tsou.lib.base.AppShareData;

/** Starts the launcher against the server stand-in of stubs/ and runs the main looper. */
class Home {
	static ContentServer server;
	static Activity activity;

	/** Starts the app as a guest and returns its home screen. */
	static OtherView launch() throws Exception {
		if (server == null) {
			server = new ContentServer();
		}
		System.setProperty("tsou.server", server.getBase());
		AppShareData.userId = "";
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return (OtherView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Runs the main looper until condition holds, for at most ten seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/** Points the app at a server that gives every request this status and body. */
	static void serverAnswering(int status, String body) throws Exception {
		HttpServer other = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		other.createContext("/", exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		other.start();
		System.setProperty("tsou.server", "http://localhost:" + other.getAddress().getPort() + "/");
	}
}
