/*
 * Drives a real MainActivity through BaseActivity's no-network dialog and its string helpers.
 * noNetworkDialog removes the active network, checks that checkNetWork reports false, and returns
 * the dialog it raised. Each test then clicks a button and idles the main looper so the click's
 * effects run before anything is asserted.
 */
package cn.bririrel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bririrel.MainApplicationTest;
import cn.bririrel.activity.main.MainActivity;
import cn.bririrel.video.kejiao.R;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private AlertDialog noNetworkDialog(boolean isMustNet) {
		MainApplicationTest.setActiveNetwork(null);
		if (isMustNet) {
			// Passing true marks the network as required, and that decides what the cancel button
			// does.
			assertFalse(activity.checkNetWork(true));
		} else {
			assertFalse(activity.checkNetWork());
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void settingsButtonOpensWirelessSettings() {
		noNetworkDialog(false).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.settings.WIRELESS_SETTINGS",
				shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void cancelFinishesOnlyWhenNetworkIsNeeded() {
		// The same activity serves both cases, which only works because cancelling the optional
		// dialog must leave it open.
		noNetworkDialog(false).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		noNetworkDialog(true).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpersUseStringResources() {
		activity.toastShort(R.string.close);
		// R.string.close resolves to this text, so matching it shows the helpers looked the
		// resource id up instead of showing the number.
		assertEquals("关闭", ShadowToast.getTextOfLatestToast());
		ProgressDialog progress = activity.createProgress(R.string.close);
		progress.show();
		assertEquals("关闭", shadowOf(progress).getMessage().toString());
	}
}
