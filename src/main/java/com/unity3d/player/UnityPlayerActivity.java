/*
 * Hosts the Unity player as the app's main screen and layers an ad mediation SDK and a game-center
 * login over it. On create it embeds the player, then shows a privacy dialog whose acceptance is
 * remembered in default shared preferences. Only after acceptance does StartGame initialise the ad
 * SDK, log in and start preloading native feed ads. Native ads live in two parallel lists indexed
 * by placement slot: PlayNative takes the first ready slot, copies its ad and one of three
 * layouts' resource ids into static fields, and attaches a NativeAdvanceFragment, while
 * CloseNative empties and reloads that slot. Lifecycle and input events are forwarded to the
 * player.
 */
package com.unity3d.player;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class UnityPlayerActivity extends FragmentActivity implements IUnityPlayerLifecycleEvents {
	protected UnityPlayer mUnityPlayer;

	private BannerFragment banner;
	private NativeAdvanceFragment nativeAdvance;

	public static LinkedHashMap<String, String> AdData = new LinkedHashMap<>();

	public static int SaveAdDataDay = 0;

	/**
	 * Style (0 to 2) of the last native ad shown; -1 before the first, so any first pick is
	 * accepted.
	 */
	private int nativeStyle = -1;
	/**
	 * Slot of the native ad currently taken, or -1; CloseNative uses it to know which slot to
	 * refill.
	 */
	private int curNativeAdvanceIndex = -1;
	/**
	 * Resource ids for the current native style, overwritten together by each successful
	 * PlayNative.
	 */
	public static int layout = 0;

	public static int layoutId = 0;
	public static int view = 0;
	public static int container = 0;
	public static int img = 0;
	public static int title = 0;
	public static int desc = 0;
	public static int close = 0;
	public static int cta = 0;

	private MMRewardVideoAd rewardVideoAd;

	/**
	 * Ad picked by the last PlayNative; CloseNative does not clear it.
	 */
	public static MMFeedAd MMFeedAd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		com.unity.sj.c_2.r(this);

		super.onCreate(savedInstanceState);

		// The possibly overridden arguments are written back into the intent before the player is
		// constructed, so an override of updateUnityCommandLineArguments takes effect.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);

		mUnityPlayer = new UnityPlayer(this, this);
		setContentView(R.layout.game_layout);
		ViewGroup viewGroup = this.findViewById(R.id.gameLayout);
		viewGroup.addView(mUnityPlayer);
		// Focus goes to the player so key events reach it.
		mUnityPlayer.requestFocus();

		ShowPrivacyDialog();
	}

	private void ShowPrivacyDialog() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		// Defaults to false, so the dialog appears on first launch; once agreed, later launches go
		// straight to StartGame.
		boolean privacy_show = sharedPreferences.getBoolean("privacy_show", false);
		if (privacy_show) {
			StartGame();
		} else {
			PrivacyDialog privacyDialog = new PrivacyDialog(UnityPlayerActivity.this);
			privacyDialog.setCanceledOnTouchOutside(false);
			// Neither an outside touch nor the back key can dismiss the dialog; only the two
			// buttons decide.
			privacyDialog.setCancelable(false);
			privacyDialog.setPrivacyDialogListener(new PrivacyDialogListener() {
				@Override
				public void onAgreeClicked() {
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(UnityPlayerActivity.this.getApplicationContext());
					SharedPreferences.Editor edit = sharedPreferences.edit();
					edit.putBoolean("privacy_show", true);
					// apply writes in the background; StartGame runs at once without waiting for
					// the write.
					edit.apply();
					StartGame();
				}

				@Override
				public void onRefuseClicked() {
					// Refusing saves nothing, so the dialog appears again on the next launch.
					finish();
				}
			});

			privacyDialog.setCanceledOnTouchOutside(false);
			privacyDialog.show();

			// The window is read after show; a 200 px margin is subtracted, e.g. a 1080 px wide
			// screen gives an 880 px dialog.
			Window window = privacyDialog.getWindow();
			window.setGravity(Gravity.CENTER);
			int width = getResources().getDisplayMetrics().widthPixels;
			window.setLayout(width - 200, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A BitmapDrawable with no bitmap draws nothing, so only the dialog's own layout is
			// visible.
			window.setBackgroundDrawable(new BitmapDrawable());
		}
	}

	// Ends the process for every login result other than 0 and -18006
	private static void handleLoginResult(int errorcode, MiAccountInfo miAccountInfo) {
		switch (errorcode) {
			case -18006:
			case 0:
				break;
			default:
				android.os.Process.killProcess(android.os.Process.myPid());
		}
	}


	private void StartGame() {
		// The init listener's callbacks do nothing, so login and ad loading start without waiting
		// for init to finish.
		MMAdSdk.init(getApplication(), Constants.APP_ID, Constants.APP_NAME, new UnityPlayerActivityConfigListener(this));
		MiCommplatform.getInstance().miLogin(this, UnityPlayerActivity::handleLoginResult);
		LoadNativeAdvance();

		// Tells the Unity object "AdManager" that the channel is "3".
		UnityPlayer.UnitySendMessage("AdManager", "GetChannel", "3");
	}

	private void GlobalControl() {
		if (AdConstans.GlobalControl) {
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					// Clearing the flag makes this a one-shot: later calls schedule nothing, and
					// PlayNative2 runs once on the timer thread.
					AdConstans.GlobalControl = false;
					PlayNative2();
				}
			};
			Timer timer = new Timer();
			timer.schedule(timerTask, AdConstans.GlobalControlTime);
		}
	}

	private void Quit() {
		MiCommplatform.getInstance().miAppExit(this, quit -> {
			// Any other result leaves the game running.
			if (quit == 10001) { //退出游戏
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}


	public void PlaySplash() {
		Intent intent = new Intent(this, SplashActivity.class);
		startActivity(intent);
	}

	private void PlayBanner() {
		// Fragment transactions run on the UI thread; the old banner is closed and removed first
		// so only one is ever attached.
		runOnUiThread(() -> {
			if (banner != null) {
				banner.closeAd();
				getSupportFragmentManager().beginTransaction().remove(banner).commitAllowingStateLoss();
				banner = null;
			}
			banner = new BannerFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.bannerLayout, banner).commitAllowingStateLoss();
		});
	}

	private void PlayRewardVideo(boolean isCanReward) {
		// With isCanReward false the ad loads only when RewardVideoNeedShow is set; with true it
		// always loads.
		if (!isCanReward) {
			if (!AdConstans.RewardVideoNeedShow) return;
		}

		String posId = "YOUR_REWARD_VIDEO_POS_ID";
		//广告
		MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(getApplication(), posId);
		mmAdRewardVideo.onCreate();

		MMAdConfig mmAdConfig = new MMAdConfig();
		mmAdConfig.supportDeeplink = true;
		mmAdConfig.imageWidth = 1080;
		mmAdConfig.imageHeight = 1920;
		mmAdConfig.viewWidth = 1920;
		mmAdConfig.viewHeight = 1080;
		mmAdConfig.setRewardVideoActivity(this);
		// A new loader is made per call and the ad is shown as soon as it loads, with no
		// preloading.
		mmAdRewardVideo.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
			@Override
			public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
				if (mmRewardVideoAd != null) {
					rewardVideoAd = mmRewardVideoAd;
					rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
						@Override
						public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
						}

						@Override
						public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
							SystemHelper.Log("RewardVideo:播放RewardVideo广告失败-错误码" + mmAdError.errorCode + "-" + mmAdError.errorMessage);
						}

						@Override
						public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
							// Unity is told only on the reward callback, not on completion or
							// close.
							UnityPlayer.UnitySendMessage("AdManager", "OnRewardVideoPlayed", "");
						}

						@Override
						public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

						}

						@Override
						public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
							// Destroyed and cleared on close, so the next call starts from a fresh
							// load.
							rewardVideoAd.destroy();
							rewardVideoAd = null;
						}

						@Override
						public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

						}

						@Override
						public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

						}
					});
					rewardVideoAd.showAd(UnityPlayerActivity.this);
				} else {
					SystemHelper.Log("RewardVideo:加载RewardVideo广告失败-错误码-" + 100);
				}
			}

			@Override
			public void onRewardVideoAdLoadError(MMAdError mmAdError) {
				SystemHelper.Log("RewardVideo:加载RewardVideo广告失败-错误码" + mmAdError.errorCode + "-" + mmAdError.errorMessage);
			}
		});
	}

	/**
	 * Parallel to NativeAdReadyList and NATIVE_ADVANCE_POS_ID: the ad at an index is usable only
	 * while its ready flag is true.
	 */
	private final ArrayList<MMFeedAd> MMFeedAdList = new ArrayList<>();

	private final ArrayList<Boolean> NativeAdReadyList = new ArrayList<>();

	private void LoadNativeAdvance() {
		// Appends one slot per placement id before loading it, because the load callbacks set() by
		// index.
		for (int i = 0; i < Constants.NATIVE_ADVANCE_POS_ID.length; i++) {
			MMFeedAdList.add(null);
			NativeAdReadyList.add(false);
			LoadNativeAdvance(i);
		}
	}

	private void LoadNativeAdvance(int index) {
		//广告
		MMAdFeed mmAdFeed = new MMAdFeed(this, Constants.NATIVE_ADVANCE_POS_ID[index]);
		mmAdFeed.onCreate();

		MMAdConfig mmAdConfig = new MMAdConfig();
		mmAdConfig.imageWidth = 240;
		mmAdConfig.imageHeight = 240;
		mmAdConfig.adCount = 1;
		mmAdConfig.setFeedActivity(this);
		mmAdFeed.load(mmAdConfig, new MMAdFeed.FeedAdListener() {
			@Override
			public void onFeedAdLoaded(List<MMFeedAd> mmFeedAdList) {
				if (mmFeedAdList != null && mmFeedAdList.size() != 0) {
					// adCount is 1, so only the first returned ad is kept.
					MMFeedAdList.set(index, mmFeedAdList.get(0));
					NativeAdReadyList.set(index, true);
					SystemHelper.Log("NativeAdvance:加载NativeAdvance广告-" + index + "成功");
				} else {
					// An empty result leaves the slot not ready and schedules no retry; only load
					// errors retry.
					SystemHelper.Log("NativeAdvance:加载NativeAdvance广告失败-错误码-" + 100);
				}
			}

			@Override
			public void onFeedAdLoadError(MMAdError mmAdError) {
				// Retries the same slot after nativeAutoFreshDelayTime on a timer thread,
				// repeating until a load succeeds or returns empty.
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						LoadNativeAdvance(index);
					}
				};
				Timer timer = new Timer();
				timer.schedule(timerTask, AdConstans.nativeAutoFreshDelayTime);
				SystemHelper.Log("NativeAdvance:加载NativeAdvance广告" + index + "失败-错误码" + mmAdError.errorCode + "-" + mmAdError.errorMessage);
			}
		});
	}

	public boolean native1Block = false;

	private void PlayNative1() {
		// Replaces any open native ad, then ignores further calls until nativeBlockTime has
		// passed.
		if (!native1Block) {
			CloseNative();
			PlayNative();
			native1Block = true;
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					native1Block = false;
				}
			};
			Timer timer = new Timer();
			timer.schedule(timerTask, AdConstans.nativeBlockTime);
		}
	}

	private void PlayNative2() {
		if (AdConstans.NativeAdvanceNeedShow) {
			//如果native1击打开原生广告，不执行native2
			if (!nativeIsOpened) {
				PlayNative();
			} else {
				PlayNativeDelay();
				SystemHelper.Log("NativeAdvance:已有原生打开，屏蔽循环原生广告");
			}
		}
	}

	public static boolean nativeIsOpened = false;

	private void PlayNative() {
		// Picks a style 0 to 2 unlike the last; e.g. after style 1 a roll of 1 is redrawn until 0
		// or 2 comes up.
		int style = new Random().nextInt(3); // 产生一个随机数
		//防止连续两次出图相同
		while (style == nativeStyle) {
			style = new Random().nextInt(3);
		}
		nativeStyle = style;
		runOnUiThread(() -> {
			// Takes the first ready slot in index order and marks it not ready, so the same ad is
			// not shown twice before reloading.
			for (int i = 0; i < NativeAdReadyList.size(); i++) {
				if (NativeAdReadyList.get(i)) {
					curNativeAdvanceIndex = i;
					MMFeedAd = MMFeedAdList.get(curNativeAdvanceIndex);
					//点掉缓存填装状态,关闭时重新填装
					NativeAdReadyList.set(i, false);
					break;
				}
			}

			if (curNativeAdvanceIndex != -1) {
				// All nine ids come from the same style index, so they belong to one layout.
				layout = layoutArray[nativeStyle];
				layoutId = layoutIdArray[nativeStyle];
				view = viewArray[nativeStyle];
				container = containerArray[nativeStyle];
				img = imgArray[nativeStyle];
				title = titleArray[nativeStyle];
				desc = descArray[nativeStyle];
				close = closeArray[nativeStyle];
				cta = ctaArray[nativeStyle];

				nativeAdvance = new NativeAdvanceFragment();
				getSupportFragmentManager().beginTransaction().replace(layoutId, nativeAdvance).commitAllowingStateLoss();

				SystemHelper.Log("NativeAdvance:播放NativeAdvance广告" + curNativeAdvanceIndex);
			} else {
				// No ad cached yet: try again after NativeAdvanceControlTime.
				PlayNativeDelay();
				SystemHelper.Log("NativeAdvance:加载NativeAdvance广告" + curNativeAdvanceIndex + "失败,缓存暂未填充");
			}
		});
	}

	public void CloseNative() {
		if (nativeAdvance != null) {
			getSupportFragmentManager().beginTransaction().remove(nativeAdvance).commitAllowingStateLoss();
			nativeAdvance = null;
			//播放完毕后，重新填装
		}

		// The shown ad is dropped and its slot reloaded, so each ad is used once.
		if (curNativeAdvanceIndex != -1) {
			MMFeedAdList.set(curNativeAdvanceIndex, null);
			LoadNativeAdvance(curNativeAdvanceIndex);
		}

		nativeIsOpened = false;
		curNativeAdvanceIndex = -1;
	}

	public void PlayNativeDelay() {
		if (AdConstans.NativeAdvanceNeedShow) {
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					// Skipped if a native ad is open when the timer fires.
					if (!nativeIsOpened)
						PlayNative();
				}
			};
			Timer timer = new Timer();
			timer.schedule(timerTask, AdConstans.NativeAdvanceControlTime);

		}
	}

	/**
	 * The following arrays are aligned by style index 0 to 2, one entry per native layout.
	 */
	private int[] layoutArray = {R.layout.native_1, R.layout.native_2, R.layout.native_3};

	private int[] layoutIdArray = {R.id.nativeLayout1, R.id.nativeLayout2, R.id.nativeLayout3};

	//NativeDataRef
	private int[] containerArray = {R.id.native1Container, R.id.native2Container, R.id.native3Container};

	private int[] closeArray = {R.id.native1Close, R.id.native2Close, R.id.native3Close};

	private int[] titleArray = {R.id.native1Title, R.id.native2Title, R.id.native3Title};

	private int[] ctaArray = {R.id.native1Cta, R.id.native2Cta, R.id.native3Cta};

	private int[] imgArray = {R.id.native1Img, R.id.native2Img, R.id.native3Img};

	private int[] viewArray = {R.id.native1View, R.id.native2View, R.id.native3View};

	private int[] descArray = {R.id.native1Desc, R.id.native2Desc, R.id.native3Desc};


	@Override
	public void onUnityPlayerUnloaded() {
		// Unloading the player sends the task to the background instead of finishing the activity.
		moveTaskToBack(true);
	}

	@Override
	public void onUnityPlayerQuitted() {
		// Quitting the player ends the whole process.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Keep the latest intent available and pass it on to the player.
		super.onNewIntent(intent);
		setIntent(intent);
		mUnityPlayer.newIntent(intent);
	}



	@Override protected void onDestroy ()
	{
		mUnityPlayer.destroy();
		super.onDestroy();
	}

	// onPause()/onResume() are forwarded to UnityPlayer.
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical level is passed on; milder trim levels are ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent (KeyEvent event)
	{
		// Multiple-key events go straight to the player; the rest take the normal dispatch path,
		// which reaches onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
		{
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp (int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent (MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * This function allows to pass a command line arguments to the unity engine.
	 * The arguments can either come from the intent, or be overridden here.
	 */
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		// By default returns the intent value unchanged, which is null when the intent has no
		// "unity" extra.
		return cmdLine;
	}
}
