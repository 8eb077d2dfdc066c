/*
 * Loads ads for named placements as a waterfall of layers. The enabled units of the lowest layer
 * number are requested together, and the next layer starts only when all of them have answered
 * without an ad. Each placement keeps one AdLoadOption holding its size, current listener, load
 * state, per-slot results and the layer that holds usable ads, so a later call can be answered
 * from cache. Every load replaces the option's LayerState array, and callbacks compare against
 * that array to drop results of older loads. A repeating main-thread task reloads the auto-refresh
 * placements while the app is in the foreground.
 */
package com.jaltalor.pocketbuild.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltalor.pocketbuild.util.Foreground;
import com.scratch.goldentime.common.bean.AdConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 广告加载器：每个广告位按layer分层瀑布流加载，带缓存、超时和自动刷新。只在主线程调用。
 */
public class AdLoader {

    private final Context mContext;
    /**
     * Main-looper handler, so the refresh task and its rescheduling both run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One option per placement name, created on first use and never removed here, so state carries
     * over between calls.
     */
    private final Map<String, AdLoadOption> mOptions = new HashMap<>();
    /**
     * Placement names the refresh task reloads; a name only reloads once its option has a
     * listener.
     */
    private final Set<String> mAutoRefreshNames = new HashSet<>();
    /** 秒 */
    private int mRefreshInterval;
    /** 秒 */
    private int mLoadTimeout;

    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Reloads happen only while an activity is resumed, but the task reschedules itself
            // either way, so refreshing picks up again when the app returns.
            if (Foreground.get(mContext).isForeground()) {
                for (String name : mAutoRefreshNames) {
                    AdLoadOption option = mOptions.get(name);
                    if (option != null && option.listener != null) {
                        // Reuses the size and listener that the last call for this name stored on
                        // the option.
                        AdManager.instance().loadAd(name, option.size, option.listener, false);
                    }
                }
            }
            // The interval is read on each run, so a value from onConfigUpdate applies from the
            // next delay; 30 seconds becomes 30000 ms.
            mHandler.postDelayed(this, mRefreshInterval * 1000L);
        }
    };

    public AdLoader(Context context, int refreshInterval, int loadTimeout) {
        mContext = context;
        mRefreshInterval = refreshInterval;
        mLoadTimeout = loadTimeout;
    }

    /**
     * 开始自动刷新
     */
    public void start() {
        // Removing first keeps repeated start calls from scheduling the task twice.
        mHandler.removeCallbacks(mRefreshTask);
        mHandler.postDelayed(mRefreshTask, mRefreshInterval * 1000L);
    }

    public void shutdown() {
        mHandler.removeCallbacks(mRefreshTask);
    }

    public void setAutoRefresh(String name) {
        mAutoRefreshNames.add(name);
    }

    public void loadAd(AdConfigBean.AdConfig.Placement placement, MyAdSize size, MyAdListener listener, boolean canUseCache) {
        // The size and listener are stored on the option because the refresh task and later slot
        // callbacks read them from there; the new listener replaces any earlier one.
        AdLoadOption option = getOption(placement.name);
        option.size = size;
        option.listener = listener;
        load(placement, option, canUseCache);
    }

    public void loadIntAd(AdConfigBean.AdConfig.Placement placement, MyAdListener listener) {
        // Interstitials leave the stored size as it was and always allow the cache.
        AdLoadOption option = getOption(placement.name);
        option.listener = listener;
        load(placement, option, true);
    }

    public void removeAdCache(AdConfigBean.AdConfig.Placement placement) {
        AdLoadOption option = mOptions.get(placement.name);
        if (option == null) {
            return;
        }
        // Destroys and clears every cached ad in every layer of the last load.
        if (option.allLayers != null) {
            for (AdLoadOption.LayerState layer : option.allLayers) {
                for (int i = 0; i < layer.caches.length; i++) {
                    if (layer.caches[i] != null) {
                        layer.caches[i].destroy(mContext);
                        layer.caches[i] = null;
                    }
                }
            }
        }
        // findCache returns null for a cachedLayer of 9999 as long as there are fewer layers than
        // that, so nothing is served until a new load succeeds.
        option.secondCache = null;
        option.cachedLayer = 9999;
    }

    public void removeAdListener(AdConfigBean.AdConfig.Placement placement) {
        AdLoadOption option = mOptions.get(placement.name);
        if (option != null) {
            // A running load keeps going and still updates the option, but its events no longer
            // reach any caller.
            option.listener = null;
        }
    }

    public void onConfigUpdate(AdConfigBean.AdConfig config) {
        // Both values are seconds. The interval applies at the next reschedule and the timeout at
        // the next load.
        mRefreshInterval = config.getAd_refresh_interval();
        mLoadTimeout = config.getAd_load_timeout();
        for (AdLoadOption option : mOptions.values()) {
            // With allLayers null, findCache finds nothing, and callbacks of running loads see a
            // different array, so their results are dropped.
            option.allLayers = null;
        }
    }

    private AdLoadOption getOption(String name) {
        AdLoadOption option = mOptions.get(name);
        if (option == null) {
            option = new AdLoadOption();
            mOptions.put(name, option);
        }
        return option;
    }

    private void load(AdConfigBean.AdConfig.Placement placement, AdLoadOption option, boolean canUseCache) {
        // With the cache allowed, a usable ad from the last successful layer answers the listener
        // at once with cache=true, and no request is made.
        if (canUseCache) {
            MyAd cache = findCache(option);
            if (cache != null) {
                option.listener.onAdLoaded(cache, true);
                return;
            }
        }
        // A running load answers the new listener, unless it has timed out.
        if (option.isLoading() && System.currentTimeMillis() - option.lastLoadMillis < mLoadTimeout * 1000L) {
            // With a 10 s timeout, a load started 4 s ago is left to finish, while one started 12
            // s ago is abandoned and a new waterfall starts.
            AdLog.d("placement %s is loading", placement.name);
            return;
        }

        // Layers are rebuilt from the current placement config on every load, so changes to enable
        // or layer apply from the next load.
        List<List<AdConfigBean.AdConfig.AdUnit>> layers = groupLayers(placement);
        option.state = AdLoadOption.STATE_LOADING;
        option.lastLoadMillis = System.currentTimeMillis();
        // Resetting the cache markers and creating a fresh LayerState array begins the new load.
        // SlotCallback checks the new array's identity to ignore answers from older loads.
        option.cachedLayer = 9999;
        option.secondCache = null;
        option.allLayers = new AdLoadOption.LayerState[layers.size()];
        for (int i = 0; i < layers.size(); i++) {
            option.allLayers[i] = new AdLoadOption.LayerState(layers.get(i).size());
        }
        startLayer(placement, option, layers, 0);
    }

    private MyAd findCache(AdLoadOption option) {
        // The cache is empty when there are no layers or cachedLayer is past the last one.
        // Otherwise the first ad in slot order that is not invalidated is returned.
        if (option.allLayers == null || option.cachedLayer >= option.allLayers.length) {
            return null;
        }
        for (MyAd ad : option.allLayers[option.cachedLayer].caches) {
            if (ad != null && !ad.isInvalidated()) {
                return ad;
            }
        }
        return null;
    }

    /**
     * The enabled units, grouped by layer in ascending order.
     */
    private List<List<AdConfigBean.AdConfig.AdUnit>> groupLayers(AdConfigBean.AdConfig.Placement placement) {
        // TreeMap keeps layer numbers ascending, and units keep placement order within a layer.
        // Enabled units A (layer 2), B (layer 1) and C (layer 2) give [[B], [A, C]]; disabled
        // units are left out.
        TreeMap<Integer, List<AdConfigBean.AdConfig.AdUnit>> layers = new TreeMap<>();
        for (AdConfigBean.AdConfig.AdUnit unit : placement.units) {
            if (unit.enable) {
                List<AdConfigBean.AdConfig.AdUnit> units = layers.get(unit.layer);
                if (units == null) {
                    units = new ArrayList<>();
                    layers.put(unit.layer, units);
                }
                units.add(unit);
            }
        }
        return new ArrayList<>(layers.values());
    }

    private void startLayer(AdConfigBean.AdConfig.Placement placement, AdLoadOption option, List<List<AdConfigBean.AdConfig.AdUnit>> layers, int index) {
        // This is reached only for index 0, because onSlotDone marks the load failed at the last
        // layer instead of starting one past it.
        if (index >= layers.size()) {
            // No enabled unit at all.
            option.state = AdLoadOption.STATE_FAILED;
            option.failCount++;
            return;
        }
        option.curLayer = index;
        List<AdConfigBean.AdConfig.AdUnit> units = layers.get(index);
        // allSlots is set before any request goes out, so a callback that answers synchronously
        // inside this loop already sees the full slot count.
        option.allLayers[index].allSlots = units.size();
        // The array captured here is what each SlotCallback later compares with option.allLayers.
        AdLoadOption.LayerState[] states = option.allLayers;
        for (int slot = 0; slot < units.size(); slot++) {
            AdConfigBean.AdConfig.AdUnit unit = units.get(slot);
            if (option.listener != null) {
                option.listener.onAdRequested(unit);
            }
            // Every unit of the layer is requested without waiting for the others; each has its
            // own slot index into the layer's cache array.
            requestUnit(placement, option, unit, new SlotCallback(placement, option, layers, states, index, slot, unit));
        }
    }

    private void requestUnit(AdConfigBean.AdConfig.Placement placement, AdLoadOption option, AdConfigBean.AdConfig.AdUnit unit, AdapterCallback callback) {
        // A platform the factory does not know fails the slot at once through the same callback,
        // so the waterfall still moves on.
        MediationAdapter adapter = AdapterFactory.instance().createAdapter(unit.platform);
        if (adapter == null) {
            callback.onError(new MyAdError(-1, "unknown platform:" + unit.platform));
            return;
        }
        AdShowOption showOption = new AdShowOption(placement.clickable_area, placement.closebutton_size);
        // The unit type string picks the adapter call. native, nativeint and splash all use
        // loadNative with a different NativeType, and only those receive the placement's click
        // area and close button size.
        switch (unit.type) {
            case "banner":
                adapter.loadBanner(mContext, unit.ad_id, option.size, callback);
                break;
            case "native":
                adapter.loadNative(mContext, unit.ad_id, option.size, NativeType.NATIVE, showOption, callback);
                break;
            case "int":
                adapter.loadInt(mContext, unit.ad_id, callback);
                break;
            case "nativeint":
                adapter.loadNative(mContext, unit.ad_id, option.size, NativeType.INT, showOption, callback);
                break;
            case "splash":
                adapter.loadNative(mContext, unit.ad_id, option.size, NativeType.SPLASH, showOption, callback);
                break;
            case "reward":
                // Reward ads load with AdManager's activity instead of the loader's context.
                adapter.loadReward(AdManager.instance().getActivity(), unit.ad_id, callback);
                break;
            default:
                // An unknown type fails the slot the same way as an unknown platform.
                callback.onError(new MyAdError(-1, "unknown type:" + unit.type));
        }
    }

    private void report(String eventName, AdConfigBean.AdConfig.Placement placement, AdConfigBean.AdConfig.AdUnit unit) {
        // Events go out only when an analytics callback is set, each carrying placement name,
        // platform and ad_id.
        AdManager.AnalyticsCallback callback = AdManager.instance().getAnalyticsCallback();
        if (callback != null) {
            Map<String, String> params = new HashMap<>();
            params.put("placement", placement.name);
            params.put("platform", unit.platform);
            params.put("ad_id", unit.ad_id);
            callback.onEvent(eventName, params);
        }
    }

    /**
     * One slot of a layer: marks it done with its ad or error, and forwards the loaded ad's events
     * to the option's listener with the slot's unit.
     */
    private class SlotCallback extends AdapterCallback {
        private final AdConfigBean.AdConfig.Placement mPlacement;
        private final AdLoadOption mOption;
        private final List<List<AdConfigBean.AdConfig.AdUnit>> mLayers;
        /**
         * LayerState array of the load that created this callback.
         */
        private final AdLoadOption.LayerState[] mStates;
        private final int mLayer;
        private final int mSlot;
        private final AdConfigBean.AdConfig.AdUnit mUnit;

        SlotCallback(AdConfigBean.AdConfig.Placement placement, AdLoadOption option, List<List<AdConfigBean.AdConfig.AdUnit>> layers,
                     AdLoadOption.LayerState[] states, int layer, int slot, AdConfigBean.AdConfig.AdUnit unit) {
            mPlacement = placement;
            mOption = option;
            mLayers = layers;
            mStates = states;
            mLayer = layer;
            mSlot = slot;
            mUnit = unit;
        }

        @Override
        public void onAdLoaded(MyAd ad) {
            // The fill is reported before the staleness check, so answers from replaced loads are
            // still counted.
            report("ad_fill", mPlacement, mUnit);
            onSlotDone(ad, null);
        }

        @Override
        public void onError(MyAdError error) {
            report("ad_fail", mPlacement, mUnit);
            onSlotDone(null, error);
        }

        private void onSlotDone(MyAd ad, MyAdError error) {
            // A result of a load that a newer one has replaced is dropped.
            if (mOption.allLayers != mStates) {
                return;
            }
            // The slot's cell gets the ad, or null on error. loaded is the lowest slot index
            // holding an ad, whatever order the answers came in.
            AdLoadOption.LayerState state = mStates[mLayer];
            state.doneSlots.add(mSlot);
            state.caches[mSlot] = ad;
            int loaded = nextLoaded(state, -1);
            // Only the last layer finishing with no ad fails the load; an empty earlier layer
            // leads to the next layer instead.
            boolean failed = state.isDone() && loaded < 0 && mLayer == mStates.length - 1;
            if (failed) {
                mOption.state = AdLoadOption.STATE_FAILED;
                mOption.failCount++;
            }
            // Each failing unit goes to the listener as it happens, even if another slot of the
            // same layer loads later.
            if (error != null && mOption.listener != null) {
                mOption.listener.onError(error, mUnit);
            }
            // Stops while slots are still pending, after a final failure, or when the listener's
            // onError started a new load that replaced the array.
            if (!state.isDone() || failed || mOption.allLayers != mStates) {
                return;
            }
            if (loaded < 0) {
                startLayer(mPlacement, mOption, mLayers, mLayer + 1);
                return;
            }
            // The whole layer is awaited, so the ad is picked by slot order, not speed. With 3
            // slots where slot 0 fails and slots 2 then 1 load, loaded is 1 and second is 2.
            mOption.state = AdLoadOption.STATE_LOADED;
            mOption.cachedLayer = mLayer;
            mOption.failCount = 0;
            int second = nextLoaded(state, loaded);
            // secondCache holds the next loaded slot after the one handed out, or null when there
            // is none.
            mOption.secondCache = second < 0 ? null : state.caches[second];
            if (mOption.listener != null) {
                mOption.listener.onAdLoaded(state.caches[loaded], false);
            }
        }

        /**
         * Scans from after+1, so after=-1 starts at slot 0; -1 means no slot holds an ad.
         */
        private int nextLoaded(AdLoadOption.LayerState state, int after) {
            for (int i = after + 1; i < state.caches.length; i++) {
                if (state.caches[i] != null) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void onAdClosed() {
            // Ad events read the listener when they fire, so they go to whoever last set one for
            // this placement, tagged with this slot's unit. After removeAdListener they are
            // dropped.
            if (mOption.listener != null) {
                mOption.listener.onAdClosed(mUnit);
            }
        }

        @Override
        public void onAdClicked() {
            if (mOption.listener != null) {
                mOption.listener.onAdClicked(mUnit);
            }
        }

        @Override
        public void onAdImpression() {
            if (mOption.listener != null) {
                mOption.listener.onAdImpression(mUnit);
            }
        }

        @Override
        public void onAdRewarded() {
            if (mOption.listener != null) {
                mOption.listener.onAdRewarded(mUnit);
            }
        }

        @Override
        public void onAdCompleted() {
            if (mOption.listener != null) {
                mOption.listener.onAdCompleted(mUnit);
            }
        }
    }
}
