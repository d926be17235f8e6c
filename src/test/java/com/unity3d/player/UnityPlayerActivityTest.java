/*
 * Drives UnityPlayerActivity under Robolectric and checks outcomes through views, shadows and log
 * entries. UnityPlayer logs each call it receives under the tag Unity, and the app logs under
 * SystemHelper. setUp restores the static ad switches that several tests change. Most tests begin
 * with started, reach activity methods by name through call, and use settle to let real-time
 * timers fire before the main looper is drained.
 */
package com.unity3d.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Method;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
	private ActivityController<UnityPlayerActivity> controller;
	private UnityPlayerActivity activity;

	@Before
	public void setUp() {
		AdConstans.GlobalControl = AdConstans.NativeAdvanceNeedShow = true;
		AdConstans.RewardVideoNeedShow = UnityPlayerActivity.nativeIsOpened = false;
		AdConstans.NativeAdvanceControlTime = 30000;
	}

	// Launches the activity from the manifest's launcher intent.
	private void launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.unity3d.player");
		controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
		activity = controller.get();
	}

	private void click(View view) {
		view.performClick();
		settle(0);
	}

	private void started() {
		launch();
		click(ShadowDialog.getLatestDialog().findViewById(R.id.agree));
	}

	// Calls a method by name, as Unity's scripts do.
	private void call(String name, Object... args) throws Exception {
		for (Method method : UnityPlayerActivity.class.getDeclaredMethods()) {
			// Every declared method with that name and argument count is invoked, so a name with
			// no match runs nothing and fails nothing. setAccessible lets private methods be
			// reached.
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				method.invoke(activity, args);
			}
		}
		settle(0);
	}

	// Lets timers fire, then runs what they posted to the main thread.
	private static void settle(long ms) {
		// ms * 1000000 gives nanoseconds, so settle(200) waits about 200,000,000 ns, while
		// settle(0) only drains the looper.
		LockSupport.parkNanos(ms * 1000000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static long logged(String tag, String text) {
		// Matches by substring over every entry logged so far, so the counts are running totals.
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
	}

	// The named view of the shown native style, or null.
	private View shown(String name) {
		View view = null;
		// For "Title" this tries native1Title, native2Title and then native3Title, stopping at the
		// first view found.
		for (int i = 1; i <= 3 && view == null; i++) {
			view = activity.findViewById(activity.getResources().getIdentifier("native" + i + name, "id", "com.unity3d.player"));
		}
		return view;
	}

	private static boolean killed() {
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}

	@Test
	public void startsFromLauncherIntentWithFocusedPlayer() {
		launch();
		ViewGroup game = activity.findViewById(R.id.gameLayout);
		// The launcher intent carries no extras, so the activity itself must add the unity extra.
		assertTrue(game.getChildAt(0) instanceof UnityPlayer && game.getChildAt(0).hasFocus());
		assertTrue(activity.getIntent().hasExtra("unity"));
	}

	@Test
	public void privacyRefuseFinishes() {
		launch();
		assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.refuse));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void privacyAgreeStartsGameAndIsRemembered() throws Exception {
		started();
		// Agreeing stores privacy_show, sends GetChannel(3) to Unity once and loads each native
		// slot, 0 to 2, once.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("privacy_show", false));
		assertEquals(1, logged("Unity", "AdManager.GetChannel(3)"));
		for (int i = 0; i < 3; i++) assertEquals(1, logged("SystemHelper", "广告-" + i + "成功"));
		Object first = ShadowDialog.getLatestDialog();
		// Relaunching shows no new dialog, since the latest is still the first one, yet it sends
		// GetChannel again, making 2.
		launch();
		assertSame(first, ShadowDialog.getLatestDialog());
		assertEquals(2, logged("Unity", "AdManager.GetChannel(3)"));
		// Login code -18006 must leave the process alive, while code 5 must kill it.
		call("handleLoginResult", -18006, null);
		assertFalse(killed());
		call("handleLoginResult", 5, null);
		assertTrue(killed());
	}

	@Test
	public void failedSlotLoadsAgainAfterDelay() {
		AdConstans.nativeAutoFreshDelayTime = 20;
		// started loads slot 1 with an empty id, so that load fails. The id is restored before the
		// 20 ms refresh fires within the 300 ms wait, which gives one failure and one success.
		Constants.NATIVE_ADVANCE_POS_ID[1] = "";
		started();
		Constants.NATIVE_ADVANCE_POS_ID[1] = "YOUR_NATIVE_POS_ID_2";
		settle(300);
		assertEquals(1, logged("SystemHelper", "广告1失败"));
		assertEquals(1, logged("SystemHelper", "广告-1成功"));
	}

	@Test
	public void playNative1ShowsThenBlocksThenCloseReloads() throws Exception {
		started();
		// Slot 0's ad shows with the first position id as its title, in whichever native style is
		// present.
		call("PlayNative1");
		TextView title = (TextView) shown("Title");
		assertEquals("Ad YOUR_NATIVE_POS_ID_1", title.getText().toString());
		assertNotNull(((ImageView) shown("Img")).getDrawable());
		assertTrue(UnityPlayerActivity.nativeIsOpened);
		// A repeat call while the ad is open must not play it again, so there is still one play
		// entry.
		call("PlayNative1");
		assertEquals(1, logged("SystemHelper", "播放NativeAdvance广告"));
		// Closing removes the views, clears nativeIsOpened and reloads slot 0, which raises its
		// success count to 2.
		click(shown("Close"));
		assertNull(shown("Title"));
		assertFalse(UnityPlayerActivity.nativeIsOpened);
		assertEquals(2, logged("SystemHelper", "广告-0成功"));
	}

	@Test
	public void playNative2RetriesWhileUnreadyAndSkipsWhileOpen() throws Exception {
		// Without the agree click the ads are not ready, so PlayNative2 logs its not-ready
		// message. With a 20 ms control time, it retries within 200 ms.
		AdConstans.NativeAdvanceControlTime = 20;
		launch();
		call("PlayNative2");
		settle(200);
		assertTrue(logged("SystemHelper", "缓存暂未填充") >= 2);
		UnityPlayerActivity.nativeIsOpened = true;
		call("PlayNative2");
		assertEquals(1, logged("SystemHelper", "已有原生打开"));
		AdConstans.NativeAdvanceNeedShow = false;
	}

	@Test
	public void globalControlStartsNativeOnce() throws Exception {
		AdConstans.GlobalControlTime = 20;
		started();
		// Two calls, each followed by ten times the 20 ms GlobalControlTime, still give just one
		// native play.
		call("GlobalControl");
		settle(200);
		call("GlobalControl");
		settle(200);
		assertEquals(1, logged("SystemHelper", "播放NativeAdvance广告"));
		assertNotNull(shown("View"));
	}

	@Test
	public void playBannerKeepsOneBanner() throws Exception {
		started();
		// A second PlayBanner swaps in a new container as the only child, and the old container is
		// emptied.
		call("PlayBanner");
		ViewGroup bannerLayout = activity.findViewById(R.id.bannerLayout);
		ViewGroup first = (ViewGroup) bannerLayout.getChildAt(0);
		assertEquals("Ad YOUR_BANNER_POS_ID", ((TextView) first.getChildAt(0)).getText().toString());
		call("PlayBanner");
		assertEquals(1, bannerLayout.getChildCount());
		assertNotSame(first, bannerLayout.getChildAt(0));
		assertEquals(0, first.getChildCount());
	}

	@Test
	public void rewardVideoRewardsAndRespectsNeedShow() throws Exception {
		started();
		// With RewardVideoNeedShow off, only true sends OnRewardVideoPlayed; once the switch is
		// on, false sends it too.
		call("PlayRewardVideo", true);
		assertEquals(1, logged("Unity", "OnRewardVideoPlayed"));
		call("PlayRewardVideo", false);
		assertEquals(1, logged("Unity", "OnRewardVideoPlayed"));
		AdConstans.RewardVideoNeedShow = true;
		call("PlayRewardVideo", false);
		assertEquals(2, logged("Unity", "OnRewardVideoPlayed"));
	}

	@Test
	public void splashShowsAdAndFinishesOnDismissOrFailure() throws Exception {
		started();
		// The splash ad is the content view's first child, and tapping it must finish the
		// activity.
		call("PlaySplash");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		TextView ad = (TextView) ((ViewGroup) shadowOf(splash).getContentView()).getChildAt(0);
		assertEquals("Ad YOUR_SPLASH_POS_ID", ad.getText().toString());
		assertFalse(splash.isFinishing());
		click(ad);
		assertTrue(splash.isFinishing());
		// The ad loads during setup, so an empty id makes the load fail and the activity finish at
		// once.
		Constants.SPLASH_POS_ID = "";
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Constants.SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
		assertTrue(splash.isFinishing());
	}

	@Test
	public void quitEndsProcessOnlyOnExit() throws Exception {
		started();
		// Pass one clicks Cancel, and pass two's check shows the process survived it; pass two
		// then clicks Exit.
		for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
			assertFalse(killed());
			call("Quit");
			click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
		}
		assertTrue(killed());
	}

	@Test
	public void lifecycleAndInputReachPlayer() {
		started();
		controller.pause().resume();
		// RUNNING_LOW must not reach lowMemory but RUNNING_CRITICAL must. The key and touch events
		// are matched by class name, which each event's toString contains.
		activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_LOW);
		assertEquals(0, logged("Unity", "lowMemory"));
		activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_CRITICAL);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		controller.destroy();
		for (String call : new String[]{"pause", "lowMemory", "KeyEvent", "MotionEvent", "destroy"}) {
			assertTrue(call, logged("Unity", call) > 0);
		}
	}

	@Test
	public void unloadedMovesBackAndQuittedEndsProcess() {
		launch();
		// No agree click is needed here: unloading sends the task back, and only quitting ends the
		// process.
		activity.onUnityPlayerUnloaded();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertFalse(killed());
		activity.onUnityPlayerQuitted();
		assertTrue(killed());
	}
}
