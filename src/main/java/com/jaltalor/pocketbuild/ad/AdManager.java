/*
 * Singleton entry point of the ad layer. init() loads the ad config through ConfigLoader,
 * initializes the Audience Network SDK, and builds an AdLoader from the configured refresh
 * interval and load timeout. It also registers lifecycle callbacks that start the loader when an
 * activity is created. Load requests are matched by placement name against the config and passed
 * to the AdLoader, and disabled placements get an error at once. loadAd and loadIntAd do nothing
 * until init() has run. onConfigUpdate swaps in the reloaded config and forwards it to the loader.
 */
package com.jaltalor.pocketbuild.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.jaltalor.pocketbuild.util.ConfigLoader;
import com.jaltalor.pocketbuild.util.Foreground;
import com.jaltalor.pocketbuild.util.ReportAdListener;
import com.scratch.goldentime.common.bean.AdConfigBean;

import java.util.Map;

/**
 *  广告管理器
 */
public class AdManager {

	/**
	 * Set once in init() and never cleared here, so shutdown() does not allow init() to run again.
	 */
	private boolean mInitialized =false;
	private AnalyticsCallback mEventCallback;
	private AdConfigBean.AdConfig mAdConfig;
	private AdLoader mAdLoader;
	private Context mContext;
	private String mUserId;
	private String mGAID;

	private Activity mActivity;
	private boolean mIronSourceInitialized = false;

	/**
	 * Holder idiom: JVM class initialization creates the single instance on the first call to
	 * instance().
	 */
	private static class SingleInstanceHolder {
		private static AdManager INSTANCE = new AdManager();
	}

	public static AdManager instance()
	{
		return SingleInstanceHolder.INSTANCE;
	}

	private AdManager(){
		//default user id
		mUserId = "";
		//default gaid
		mGAID = "";
	}

	/**
	 * log switch
	 */
	public void enableLog(boolean enable)
	{
		AdLog.enableLog(enable);
	}

	public void init(Application app, String userId, String adConfig) {

		// Repeated calls are ignored, so the first userId and config string are kept.
		if(mInitialized)
		{
			return;
		}

		setUserId(userId);

		mContext = app.getApplicationContext();

		// Set before the config is loaded. If a later step throws, the flag stays set and later
		// init() calls return early.
		mInitialized = true;

		ConfigLoader.instance().loadConfig(mContext, adConfig);

		Foreground.get(mContext);

		mAdConfig = ConfigLoader.instance().getAdConfig();

		AdmobAdapter.getDeviceId(app);

		AudienceNetworkAds.initialize(mContext);

		// The loader is built here but not started. The lifecycle callback starts it, so init()
		// has to run before the first activity is created, because an activity created earlier is
		// never seen.
		mAdLoader = new AdLoader(mContext, mAdConfig.getAd_refresh_interval(), mAdConfig.getAd_load_timeout());

		initWithActivity(app);

		// 設定 Data Processing Options
		AdSettings.setDataProcessingOptions( new String[]{"LDU"}, 1, 1000 );


	}

	public static void setDebugAd(boolean isDebugAd) {
		AdSettings.setDebugBuild(isDebugAd);
	}

	/**
	 * Tracks one activity for getActivity(). Only creation and destruction events are handled.
	 */
	private void initWithActivity(Application app) {
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// Only the first created activity is kept and the loader is started once. After
				// shutdown() or its destroy clears it, the next created activity starts the loader again.
				if(mActivity == null) {
					mActivity = activity;
					mAdLoader.start();
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// mActivity is cleared only when the tracked activity itself is destroyed.
				// Destroying any other activity leaves it unchanged.
				if(mActivity == activity)
					mActivity = null;

			}
		});
	}

	private void setUserId(String userId) {
		mUserId = userId;
	}
	public String getUserId() {
		return mUserId;
	}

	public void setGAID(String gaid) {
		mGAID = gaid;
	}
	public String getGaid() {
		return mGAID;
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * get application context
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * Needs init() first, because mAdLoader is only created there. The config and the initialized
	 * flag are kept.
	 */
	public void shutdown() {
		mAdLoader.shutdown();
		mActivity = null;
	}

	/**
	 * 加载广告，失败时可通过监听器重试
	 * @param size 广告尺寸枚举
	 * @param listener 加载广告回调接口
	 */
	public void loadAd(MyAdSize size, ReportAdListener listener){
		// The retry action calls the three-argument overload rather than this one, so a retry does
		// not register the action again. The placement name is read from the listener at retry
		// time.
		listener.setOnRetryAction(() -> loadAd(listener.getPlacement(), size, listener));
		loadAd(listener.getPlacement(), size, listener);
	}

	/**
	 * canUseCache defaults to true.
	 */
	public void loadAd(String name, MyAdSize size, MyAdListener listener){
		loadAd(name, size, listener, true);
	}

	/**
	 * 加载并设置广告回调接口
	 * @param name 广告位名，需要跟广告配置中的name字段值一样
	 * @param size 广告尺寸枚举
	 * @param listener 加载广告回调接口
	 * @param canUseCache 是否能从缓存读广告
	 */
	public void loadAd(String name, MyAdSize size, MyAdListener listener, boolean canUseCache)
	{
		// Before init(), the call returns without notifying the listener.
		if(!mInitialized)
			return;

		// The loop does not stop at the first match. If two placements share a name, each one
		// triggers its own load or error.
		boolean notfound = true;
		for(AdConfigBean.AdConfig.Placement placement :mAdConfig.placements){
			if(placement.name.equals(name))
			{
				notfound = false;
				if(placement.enable) {
					mAdLoader.loadAd(placement, size, listener, canUseCache);
				}
				else {
					// A fresh empty AdUnit is passed because no unit was tried.
					listener.onError(new MyAdError(0, "placement disabled"), new AdConfigBean.AdConfig.AdUnit());
				}
			}
		}

		// An unknown name is only logged, and the listener gets no callback.
		if(notfound)
		{
			AdLog.e("no placement found:" + name);
		}
	}

	public void loadIntAd(ReportAdListener listener){

		// As in loadAd, the retry goes to the two-argument overload, so the action is set once per
		// outer call.
		listener.setOnRetryAction( () ->{
			loadIntAd(listener.getPlacement(), listener);
		});

		loadIntAd(listener.getPlacement(), listener);
	}

	/**
	 * 加载插屏
	 * @param name 广告位名，需要跟广告配置中的name字段值一样
	 * @param listener 加载广告回调接口
	 */
	public void loadIntAd(String name, MyAdListener listener)
	{
		if(!mInitialized)
			return;

		// Uses the same name matching as loadAd, including processing duplicates, but routes to
		// the loader's interstitial path and has no cache flag.
		boolean notfound = true;
		for(AdConfigBean.AdConfig.Placement placement : mAdConfig.placements){
			if(placement.name.equals(name))
			{
				notfound = false;
				if(placement.enable) {
					mAdLoader.loadIntAd(placement, listener);
				}
				else {
					listener.onError(new MyAdError(0, "placement disabled"), new AdConfigBean.AdConfig.AdUnit());
				}
			}
		}

		if(notfound)
		{
			AdLog.e("no placement found:" + name);
		}
	}

	/**
	 * Returns the first placement whose name matches. Returns null when none match or the
	 * placement list is missing.
	 */
	private AdConfigBean.AdConfig.Placement findPlacement(String name)
	{
		if(mAdConfig.placements == null)
		{
			AdLog.e("no placements in ad config, some thing go wrong!");
			return null;
		}

		for(AdConfigBean.AdConfig.Placement placement :mAdConfig.placements){
			if(placement.name.equals(name))
			{
				return placement;
			}
		}

		return null;
	}

	/**
	 * notify config updated event
	 */
	public void onConfigUpdate()
	{
		AdLog.i("ad config update...");
		mAdConfig.getMax_used_platform();

		// The config is re-read from ConfigLoader, so ConfigLoader must hold the updated config
		// before this is called. The loader then receives the same object.
		mAdConfig = ConfigLoader.instance().getAdConfig();
		mAdLoader.onConfigUpdate(mAdConfig);
	}

	public void removeCache(String name)
	{
		if(mAdConfig == null || mAdConfig.placements == null){
			Log.d("ad config", "ad config placements == null");
			return;
		}

		for(AdConfigBean.AdConfig.Placement placement : mAdConfig.placements){
			// Placements disabled in the config are skipped, and any name match among enabled ones
			// is cleared.
			if(placement.name.equals(name) && placement.enable)
				mAdLoader.removeAdCache(placement);
		}
	}

	public void removeAdListener(String name)
	{
		if(mAdConfig == null || mAdConfig.placements == null){
			Log.d("ad config", "ad config placements == null");
			return;
		}

		for(AdConfigBean.AdConfig.Placement placement : mAdConfig.placements){
			if(placement.name.equals(name) && placement.enable)
				mAdLoader.removeAdListener(placement);
		}
	}

	public void setAutoRefresh(String name)
	{
		mAdLoader.setAutoRefresh(name);
	}

	/**
	 * Returns true when any enabled unit of any enabled placement uses the platform, and a
	 * disabled placement hides all its units. Example: the only "unity" unit is enabled but sits
	 * under a disabled placement, so this returns false.
	 */
	public boolean isAdPlatformNeeded(String platform) {
		if(mAdConfig == null || mAdConfig.placements == null){
			return false;
		}

		for(AdConfigBean.AdConfig.Placement placement : mAdConfig.placements){
			if(!placement.enable)
				continue;
			for(AdConfigBean.AdConfig.AdUnit au : placement.units){
				if(platform.equals(au.platform) && au.enable)
					return true;
			}
		}

		return false;
	}

	//start AnalyticsCallback
	public interface AnalyticsCallback {
		void onEvent(String eventName, Map<String, String> params);
	}

	public void setAnalyticsCallback(AnalyticsCallback callback)
	{
		mEventCallback = callback;
	}

	public AnalyticsCallback getAnalyticsCallback()
	{
		return mEventCallback;
	}

	//end AnalyticsCallback
}
