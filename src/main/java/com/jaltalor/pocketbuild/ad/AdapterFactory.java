/*
 * Singleton that maps a platform name to a shared mediation adapter. Each adapter is created on
 * its first request and then reused for every later request with that name.
 */
package com.jaltalor.pocketbuild.ad;

/**
 * 各广告代理实现工厂
 */
public class AdapterFactory {

	private FacebookAdapter mFacebookAdapter;
	private AdmobAdapter mAdmobAdapter;
	private UnityAdapter mUnityAdapter;

	private static class SingleInstanceHolder {
		private static AdapterFactory INSTANCE = new AdapterFactory();
	}

	public static AdapterFactory instance()
	{
		return SingleInstanceHolder.INSTANCE;
	}

	private AdapterFactory(){

	}

	/**
	 * 按平台名返回共用的适配器实例，未知平台返回null
	 */
	public MediationAdapter createAdapter(String platform) {

		// "admob" and "adx" return the same AdmobAdapter instance. A null platform throws
		// NullPointerException here.
		if(platform.equals("admob")
			|| platform.equals("adx")) {

			if(mAdmobAdapter == null) {
				mAdmobAdapter = new AdmobAdapter();
			}

			return mAdmobAdapter;
		}
		else if(platform.equals("facebook"))
		{
			if(mFacebookAdapter == null) {
				mFacebookAdapter = new FacebookAdapter();
			}

			return mFacebookAdapter;
		}
		else if(platform.equals("unity"))
		{
			if(mUnityAdapter == null) {
				mUnityAdapter = new UnityAdapter();
			}

			return mUnityAdapter;
		}
		else {
			// Unknown names are logged and return null, so callers must check the result before
			// using it.
			AdLog.e("unknown platform:" + platform);
			return null;
		}
	}
}
