/*
 * Process-wide holder for the ad configuration, created on first use through a holder class.
 * loadConfig parses the given JSON, or the bundled data1.json asset when null is passed. If
 * parsing throws, the previous config is kept.
 */
package com.jaltalor.pocketbuild.util;

import android.content.Context;

import com.scratch.goldentime.common.bean.AdConfigBean;

public class ConfigLoader {
    /**
     * volatile so a config written on one thread is seen by readers on others.
     */
    private volatile AdConfigBean.AdConfig mAdConfig = new AdConfigBean.AdConfig();

    private static final String TAG = "Config";

    private ConfigLoader() {
    }

    public static ConfigLoader instance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public void loadConfig(Context context, String jsonConfig) {
        String strData = jsonConfig;
        if (strData == null) {
            strData = ResourceUtils.readAssets2String("data1.json");
        }
        try {
            mAdConfig = GsonUtils.fromJson(strData, AdConfigBean.AdConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdConfigBean.AdConfig getAdConfig() {
        // A null config, for example after setAdConfig(null), is replaced by a fresh default that
        // is not stored.
        return mAdConfig == null ? new AdConfigBean.AdConfig() : mAdConfig;
    }

    public void setAdConfig(AdConfigBean.AdConfig adConfig) {
        mAdConfig = adConfig;
    }

    public void startUpdateTask(Context context) {
    }

    private static class SingleInstanceHolder {
        static ConfigLoader INSTANCE = new ConfigLoader();
    }
}
