/*
 * Per-request bookkeeping for an ad load: the requested size, the listener, a state flag, layer
 * counters and per-layer slot records. The state constants back isLoading and isFailed. LayerState
 * counts finished slots against the expected total.
 */
package com.jaltalor.pocketbuild.ad;

import java.util.ArrayList;
import java.util.List;

public class AdLoadOption {
    public MyAd secondCache;
    public long lastLoadMillis = 0;
    public MyAdSize size;
    public MyAdListener listener;
    /**
     * Starts as STATE_LOADED, so a new option reads as neither loading nor failed.
     */
    public int state = STATE_LOADED;
    public int curLayer = -1;
    public int cachedLayer = 9999;
    public int failCount = 0;
    public LayerState[] allLayers;

    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_FAILED = 2;

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public boolean isFailed() {
        return state == STATE_FAILED;
    }

    public static class LayerState {
        public List<Integer> doneSlots;
        public int allSlots;
        public MyAd[] caches;

        public LayerState(int count) {
            doneSlots = new ArrayList<Integer>();
            allSlots = 0;
            caches = new MyAd[count];
        }

        /**
         * A new layer already counts as done, since allSlots is 0 and no slots are recorded.
         * doneSlots is a list, so a slot recorded twice is counted twice.
         */
        boolean isDone() {
            return doneSlots.size() == allSlots;
        }
    }
}
