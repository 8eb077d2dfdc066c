/*
 * Plain data holders for the ad configuration: a config holds placements, and each placement holds
 * ad units. The snake_case public field names are the JSON keys that fill them.
 */
package com.scratch.goldentime.common.bean;

import java.util.List;

/**
 * 广告配置，由Gson从JSON（默认为assets/data1.json）读入
 */
public class AdConfigBean {

    public static class AdConfig {
        public List<Placement> placements;
        /** 自动刷新间隔（秒） */
        public int ad_refresh_interval;
        /** 加载超时（秒） */
        public int ad_load_timeout;
        public int max_used_platform;

        public int getAd_refresh_interval() {
            return ad_refresh_interval;
        }

        public int getAd_load_timeout() {
            return ad_load_timeout;
        }

        public int getMax_used_platform() {
            return max_used_platform;
        }

        /**
         * 广告位
         */
        public static class Placement {
            public String name;
            public boolean enable;
            /**
             * The tests pass all, content or button here, and this decides which native-ad views
             * take clicks.
             */
            public String clickable_area;
            public int closebutton_size;
            /**
             * Units that share a layer are requested together. A higher layer is tried only after
             * the lower one fails, as InterstitialTest shows.
             */
            public List<AdUnit> units;
        }

        /**
         * 广告单元：platform为admob、adx、facebook、unity，type为banner、native、int、nativeint、splash、reward，layer从0开始
         */
        public static class AdUnit {
            public String platform;
            public String ad_id;
            public boolean enable;
            public String type;
            public int layer;
        }
    }
}
