/*
 * Robolectric tests of how GameActivityEazyGame joins the native game to the channel SDK stub.
 * Each test starts the app, then drives login, logout, pay, role data, the back key, or pause and
 * resume. It then checks two kinds of printed lines: SFOnlineHelper.* lines from the stub and
 * libTTMX-prefixed lines naming native calls. A bare output() call drops what startup printed, so
 * each assertion sees only its own step. System properties choose the user, product and channel
 * that the stub reports.
 */
package com.lorrotix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.eazygame.GameActivity;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelSdkTest extends GameTestBase {
	/**
	 * Channel ids fed to the stub through sfonline.channel. LE_WAN and LE_ZHUO take
	 * channel-specific branches and OTHER takes none, as roleDataKeysFollowModeAndChannel shows.
	 */
	private static final String LE_WAN = "{2BE115F0-3999EFA6}", LE_ZHUO = "{05930680-2E28F21C}", OTHER = "{00000000-00000000}";

	/**
	 * Sets who the stub will sign in, triggers the game's login and returns everything printed
	 * since the last output() call, so the whole exchange is returned.
	 */
	private String logIn(String user) {
		System.setProperty("sfonline.user", user);
		System.setProperty("sfonline.product", "p1");
		System.setProperty("sfonline.channel", LE_WAN);
		GameActivityEazyGame.login();
		return output();
	}

	@Test
	public void loginKeepsTheUserAndSwitchesAccounts() {
		start();
		output();
		String first = logIn("u1");
		assertTrue(first.contains("SFOnlineHelper.login [Login, u1]"));
		// The token is a fresh UUID from the stub, hence \S+. The opening brace of the channel id
		// is escaped because a bare { would start a regex quantifier.
		Matcher login = Pattern.compile("libTTMX nativeGameLogin u1 \\S+ p1 \\" + LE_WAN + "\n").matcher(first);
		assertTrue(first, login.find());

		// A second login while a user is kept must skip the SDK yet repeat the identical native
		// line, the same token included.
		GameActivityEazyGame.login();
		String again = output();
		assertFalse(again.contains("SFOnlineHelper.login"));
		assertTrue(again.contains(login.group()));

		// Calling the SDK's login directly with another user acts as an account switch. The game
		// must log out natively before logging u2 in.
		System.setProperty("sfonline.user", "u2");
		SFOnlineHelper.login(GameActivityEazyGame.GetInstance(), "Login");
		String switched = output();
		assertTrue(switched, switched.matches("(?s).*libTTMX nativeGameLogout\n.*libTTMX nativeGameLogin u2 .*"));
	}

	@Test
	public void logoutForgetsTheUserAndLogsInThroughTheSdk() {
		start();
		logIn("u1");
		// With no user set, the SDK login that follows the logout fails, so no nativeGameLogin may
		// appear.
		System.clearProperty("sfonline.user");
		GameActivityEazyGame.logout();
		String output = output();
		// Order matters here: SDK logout, then native logout, then a new SDK login prompt with no
		// user.
		assertTrue(output, output.matches("(?s).*SFOnlineHelper.logout \\[LoginOut\\]\nlibTTMX nativeGameLogout\n.*SFOnlineHelper.login \\[Login, null\\]\n.*"));
		assertFalse(output.contains("nativeGameLogin"));

		logIn("u1");
		System.clearProperty("sfonline.user");
		SFOnlineHelper.logout(GameActivityEazyGame.GetInstance(), "menu"); // the SDK's own sign-out
		String fromSdk = output();
		// A logout started by the SDK must lead to the same re-login prompt as one started by the
		// game.
		assertTrue(fromSdk, fromSdk.contains("SFOnlineHelper.login [Login, null]"));
		assertFalse(fromSdk.contains("nativeGameLogin"));
	}

	@Test
	public void payReachesTheGameOnlyWhenPaid() {
		start();
		output();
		// Worked example: the sixth argument 6 becomes price 600, r9 becomes the item name, count
		// comes out as 1, and the callback info joins the order id and last argument as o1|u7.
		GameActivityEazyGame.pay("o1", "name", "r9", "gem", "3", "6", "u7");
		String unpaid = output();
		assertTrue(unpaid.contains("SFOnlineHelper.pay [600, r9, 1, o1|u7, http://server4.example/brave_dld/api/androiddld/pay_handler_yj.php]"));
		// The stub reports unpaid by default, so no success may reach the game.
		assertFalse(unpaid.contains("nativePaymentResultSuccess"));

		// GameTestBase.signOut resets paid, so later tests see unpaid again.
		SFOnlineHelper.paid = true;
		GameActivityEazyGame.pay("o2", "name", "r9", "gem", "3", "6", "u7");
		assertTrue(output().contains("libTTMX nativePaymentResultSuccess o2\n"));
	}

	/**
	 * Sets the channel before each call because the game reads it per call within one running
	 * activity. The empty arguments exercise the defaults.
	 */
	private String submitRoleData(String mode, String channel) throws Exception {
		System.setProperty("sfonline.channel", channel);
		output();
		GameActivityEazyGame.submitExtraData(mode, "", "s1", "r1", "hero", "", "", "t0", "t1", "");
		return output();
	}

	/**
	 * Reduces the printed lines to "method firstArgument" pairs in order. For example,
	 * SFOnlineHelper.setData [enterGame, {...}] becomes "setData enterGame".
	 */
	private List<String> roleData(String mode, String channel) throws Exception {
		List<String> calls = new ArrayList<>();
		Matcher call = Pattern.compile("SFOnlineHelper.(set\\w+) \\[(\\w+)").matcher(submitRoleData(mode, channel));
		while (call.find()) calls.add(call.group(1) + " " + call.group(2));
		return calls;
	}

	@Test
	public void roleDataFillsDefaultsAndGoesToTheChannel() throws Exception {
		start();
		String output = submitRoleData("3", LE_WAN);
		// The empty arguments come out as level 1, zone id 1, balance 0 and vip 1, and s1 becomes
		// the zone name.
		assertTrue(output.contains("SFOnlineHelper.setRoleData [r1, hero, 1, 1, s1]"));
		assertTrue(output.contains("SFOnlineHelper.setData [enterGame, {"));
		for (String field : new String[] {"\"roleLevel\":\"1\"", "\"zoneId\":\"1\"", "\"balance\":\"0\"", "\"vip\":\"1\"", "\"zoneName\":\"s1\""}) {
			assertTrue(field, output.contains(field));
		}
	}

	@Test
	public void roleDataKeysFollowModeAndChannel() throws Exception {
		start();
		// Mode 0 reports pay data only on LE_ZHUO. Modes 1 and 2 send enterServer and levelup on
		// any channel. Mode 3 always sets role data and adds a key chosen by channel. Mode 6 adds
		// activation data on LE_ZHUO before createrole. Mode 4 sends nothing.
		assertEquals(List.of("setData postPostPayData"), roleData("0", LE_ZHUO));
		assertEquals(List.of(), roleData("0", OTHER));
		assertEquals(List.of("setData enterServer"), roleData("1", OTHER));
		assertEquals(List.of("setData levelup"), roleData("2", OTHER));
		assertEquals(List.of("setRoleData r1", "setData postRoleLoginData"), roleData("3", LE_ZHUO));
		assertEquals(List.of("setRoleData r1", "setData realnamereg"), roleData("3", "{164B940D-82A0EC42}"));
		assertEquals(List.of("setRoleData r1", "setData gamestart"), roleData("3", "{02458D65-120AA96F}"));
		assertEquals(List.of("setRoleData r1"), roleData("3", OTHER));
		assertEquals(List.of("setData postActivitionData", "setData createrole"), roleData("6", LE_ZHUO));
		assertEquals(List.of("setData createrole"), roleData("6", OTHER));
		assertEquals(List.of(), roleData("4", LE_ZHUO));
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		GameActivityEazyGame activity = start();
		// The game must consume the back key (return true) and pass the exit to the SDK. The stub
		// reports that it has no exiter, so the game shows its own dialog.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(output().contains("SFOnlineHelper.exit"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
		assertEquals("一会再玩", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// The positive button only dismisses the dialog; the activity must not be finishing
		// afterwards.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the queued dismissal before isShowing is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pauseAndResumeReachTheSdkAndTheGame() {
		GameActivityEazyGame activity = start();
		output();
		// Everything printed across the pause and the focus change must be exactly SDK pause,
		// native pause, then sound pause, in that order. isGameRunning is false right after pause.
		game.pause();
		assertFalse(GameActivity.isGameRunning);
		activity.onWindowFocusChanged(true);
		assertTrue(output().matches("(?s)SFOnlineHelper.onPause \\[\\]\nlibTTMX nativeOnPause\nlibTTMX OnPause\n"));
		game.resume();
		assertTrue(GameActivity.isGameRunning);
		activity.onWindowFocusChanged(true);
		assertEquals("SFOnlineHelper.onResume []\nlibTTMX nativeOnResume\nlibTTMX OnResume\n", output());
	}
}
