/*
 * Base for the app tests. One HTTP server per JVM answers every request by path from the served
 * map and logs each path in asked, and setUp points the library's list root and the JVM proxy at
 * it. AsyncTasks go to a paused executor, so nothing runs in the background until a test drives it
 * with Launch.settle. Each test starts with the English list, an icon and reset library settings.
 */
package com.symetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.brameno.promoteads.BrameNoUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Starts MainActivity as the app does, with the app lists and the IP lookup (through the JVM's
 * HTTP proxy setting) served by a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Maps a path to its response body; a path missing here is answered with 404.
	 */
	static final Map<String, byte[]> served = new ConcurrentHashMap<>();
	static final List<String> asked = new CopyOnWriteArrayList<>();
	static HttpServer server;
	static String root;
	static String tsv;
	final PausedExecutorService tasks = new PausedExecutorService();
	Application app;

	@BeforeClass
	public static void serve() throws Exception {
		// @BeforeClass runs for each subclass, but the static server is kept and reused.
		if (server != null)
			return;
		// Port 0 asks for a free port, and root is built from the port given.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			asked.add(path);
			byte[] body = served.get(path);
			// -1 tells the server there is no body, since a 404 sends none.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		root = "http://localhost:" + server.getAddress().getPort() + "/";
		// Three apps: timer in Tools, and metronome and noise in Music_Audio, the last with age
		// 12.
		tsv = "title\tdes\tlinkIcon\tidApp\tlinkTracking\tcatalog\tage\n" + line("timer", "Tools", 3)
				+ line("metronome", "Music_Audio", 3) + line("noise", "Music_Audio", 12);
	}

	private static String line(String name, String catalog, int age) {
		// Fields follow the TSV column order; the description is the name plus " app", and every
		// icon is the served /icon.png.
		return name + "\t" + name + " app\t" + root + "icon.png\tcom.example." + name + "\thttps://example.com/" + name
				+ "\t" + catalog + "\t" + age + "\n";
	}

	@Before
	public void setUp() throws Exception {
		served.clear();
		asked.clear();
		serve("/en.tsv", tsv);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 4x4 PNG, so BitmapFactory decodes the icon and views get a drawable.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		served.put("/icon.png", png.toByteArray());
		// Requests to other hosts, such as the IP lookup the tests serve at /json, reach this
		// server, which answers by path alone.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		BrameNoUtil.linkRootListAppCSV = root;
		// Static library state outlives a test, so it is reset here.
		BrameNoUtil.testMode = false;
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		// The static banner thread is interrupted so it does not carry on into the next test.
		if (BrameNoUtil.threadGetRandomBanner != null)
			BrameNoUtil.threadGetRandomBanner.interrupt();
	}

	static void serve(String path, String body) {
		served.put(path, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	void network(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what KUtil.isConnectingToInternet reads as offline.
		shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/**
	 * Launches MainActivity and lets its language and list tasks finish.
	 */
	MainActivity start(boolean online) {
		network(online);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Launch.settle(tasks);
		return activity;
	}

	static void press(android.app.AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * For what other threads post to the main thread: the banner's rounds and loaded icons.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds; on timeout it returns quietly, so
		// callers assert after it.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
