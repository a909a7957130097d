/*
 * Robolectric tests of the launch screen against a local ConfigServer that each test reaches
 * through the pathUrl system property. A launch loads the path table and server time and opens
 * MainActivity, or shows an error dialog. setUp starts a fresh server for each test; tearDown
 * clears the property, stops the server and stops the application's clock thread. The loading runs
 * on other threads, so tests poll with idleUntil instead of idling the looper once.
 */
package cn.bririrel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import cn.bririrel.MainApplication;
import cn.bririrel.MainApplicationTest;
import cn.bririrel.activity.main.MainActivity;
import cn.bririrel.stubs.ConfigServer;
import cn.bririrel.video.kejiao.R;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
	private ConfigServer server;

	/** Runs the main looper, as Android does, until done holds or ten seconds have passed. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 20 ms give the ten-second cap. On timeout it returns quietly, and the
		// assertions that follow report the failure.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Before
	public void setUp() throws Exception {
		server = new ConfigServer();
		System.setProperty("pathUrl", server.host + ConfigServer.PATH_TABLE);
	}

	@After
	public void tearDown() {
		System.clearProperty("pathUrl");
		server.stop();
		// A launch can start the application's clock thread; stopping it here keeps it from
		// ticking into later tests.
		app.timerStatus = true;
	}

	@Test
	public void launchWithoutNetworkOpensMainWithSettingsDialog() {
		// With no active network the hand-off happens during setup, so the started intent can be
		// read at once without polling.
		MainApplicationTest.setActiveNetwork(null);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("nonet", false));
		assertTrue(logo.isFinishing());

		Robolectric.buildActivity(MainActivity.class, next).setup();
		assertEquals(app.getString(R.string.base_dialog_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void launchLoadsPathsAndServerTime() throws Exception {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		idleUntil(logo::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
		assertEquals(server.host + "/json/index/tuijian.json", app.getPaths().get("tjindex_url"));
		// getCurTime counts seconds, as the division by 1000 shows; the one-minute margin allows
		// for slow runs.
		assertTrue(Math.abs(app.getCurTime() - System.currentTimeMillis() / 1000) < 60);
	}

	@Test
	public void serverFailureShowsErrorDialog() throws Exception {
		// Both a 404 and a file that is not a path table must end in the same error dialog, whose
		// positive button finishes the activity.
		for (String path : new String[] { "/missing.json", "/json/index/kejiao.json" }) {
			System.setProperty("pathUrl", server.host + path);
			LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
			idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("系统提示", shadowOf(dialog).getTitle());
			assertEquals("网络连接错误，请稍后重试!", shadowOf(dialog).getMessage());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(logo.isFinishing());
			// Cleared so the next round's idleUntil waits for a new dialog instead of finding this
			// one.
			ShadowAlertDialog.reset();
		}
	}

	@Test
	public void documentaryLookupOpensMain() throws Exception {
		System.setProperty("pathUrl", server.host + "/missing.json");
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// Calls the step after the path table directly with an index address; kejiao.json must
		// leave getJiluBean null and start nothing.
		logo.handleBaseUrlDone(server.host + "/json/index/kejiao.json");
		// A fixed wait instead of idleUntil, because the expected outcome is that nothing happens.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(app.getJiluBean());
		assertNull(shadowOf(logo).getNextStartedActivity());

		logo.handleBaseUrlDone(server.host + "/json/index/tuijian.json");
		// This index holds the entry that is wanted, so the bean gets set and MainActivity opens.
		idleUntil(() -> app.getJiluBean() != null);
		assertEquals("记录片", app.getJiluBean().getTitle());
		assertEquals(MainActivity.class.getName(),
				shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
	}
}
