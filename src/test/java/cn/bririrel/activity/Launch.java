package cn.bririrel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

import cn.bririrel.MainApplication;
import cn.bririrel.MainApplicationTest;
import cn.bririrel.activity.main.MainActivity;
import cn.bririrel.stubs.ConfigServer;

/**
 * Starts the app as a user starts it, against the stand-in config server, and prints what the user
 * gets. Not a test: it asserts nothing. Run it with mvn -q test -Dtest=Launch [-Dnonet=true].
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		ConfigServer server = new ConfigServer();
		System.setProperty("pathUrl", server.host + ConfigServer.PATH_TABLE);
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		// The device is on Wi-Fi, or on no network with -Dnonet=true.
		MainApplicationTest.setActiveNetwork(Boolean.getBoolean("nonet") ? null : MainApplicationTest.wifi());
		// Android hands a registered receiver the current connectivity state.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		LogoActivityTest.idleUntil(() -> logo.isFinishing()
				|| ShadowAlertDialog.getLatestAlertDialog() != null);
		System.out.println("screen: LogoActivity");
		printDialog();
		Intent next = shadowOf(logo).getNextStartedActivity();
		if (next != null) {
			Robolectric.buildActivity(MainActivity.class, next).setup();
			System.out.println("screen: " + next.getComponent().getShortClassName() + " extras: " + next.getExtras());
			printDialog();
		}
		System.out.println("paths: " + app.getPaths());
		System.out.println("server time: " + (app.getCurTime() == 0 ? "none" : new Date(app.getCurTime() * 1000)));
		System.out.println("network: " + app.getNetName());
		app.timerStatus = true;
		server.stop();
	}

	private static void printDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
	}
}
