/*
 * Robolectric tests of MainApplication covering network tracking through the connectivity
 * broadcast, reading an online config value, and the server clock thread. setActiveNetwork and
 * wifi are public and static so other tests can put the device on Wi-Fi or off the network.
 */
package cn.bririrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	/** Makes info the device's active network; null for none. */
	public static void setActiveNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	private void broadcastNetwork(NetworkInfo info) {
		setActiveNetwork(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Receivers run on the main looper, so it must be idled before the application's state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An available Wi-Fi network named as Android names it. */
	public static NetworkInfo wifi() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The test reads the type name back through getNetName, so the field is set directly to
		// the name Android uses for Wi-Fi.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		return wifi;
	}

	@Test
	public void connectivityBroadcastTracksNetwork() {
		broadcastNetwork(wifi());
		assertEquals(ConnectivityManager.TYPE_WIFI, app.getNetworkMode());
		assertEquals("WIFI", app.getNetName());

		broadcastNetwork(null);
		assertEquals(-1, app.getNetworkMode());
		// Losing the network resets the mode to -1 but keeps the name, so the name reports the
		// last network that was connected.
		assertEquals("WIFI", app.getNetName());
	}

	@Test
	public void onlineConfigValueIsRead() {
		app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("playtocntv1.5rdxiaomi", "1").commit();
		assertEquals("1", app.playtocntv());
	}

	@Test
	public void serverClockTicksUntilStopped() throws Exception {
		app.setCurTime(100);
		app.timerClock();
		Thread.sleep(1500);
		assertTrue(app.getCurTime() > 100);
		// After timerStatus is set, the first wait allows one last tick; the value sampled then
		// must stay the same through the second wait.
		app.timerStatus = true;
		Thread.sleep(1100);
		long stopped = app.getCurTime();
		Thread.sleep(1100);
		assertEquals(stopped, app.getCurTime());
	}
}
