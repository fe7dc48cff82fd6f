package com.cyridor.yun.major.adcore.ad.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An ad position's config from the back end: the ad sources that may fill it, first one first. */
public class PositionConfigBean {
    private final List<PositionConfigItem> items = new ArrayList<>();

    public static PositionConfigBean fromJson(JSONObject json) {
        PositionConfigBean bean = new PositionConfigBean();
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            bean.items.add(new PositionConfigItem(array.optJSONObject(i)));
        }
        return bean;
    }

    public List<PositionConfigItem> getItems() {
        return items;
    }

    /** One ad source for the position: its type, the ad type, the source's app id and key, its code id. */
    public static class PositionConfigItem {
        private final String sourceType;
        private final int adType;
        private final String appId;
        private final String key;
        private final String codeId;
        private final String videoUrl;
        private final int seconds;

        PositionConfigItem(JSONObject json) {
            sourceType = json.optString("sourceType");
            adType = json.optInt("adType", -1);
            appId = json.optString("appId");
            key = json.optString("key");
            codeId = json.optString("codeId");
            videoUrl = json.optString("videoUrl");
            seconds = json.optInt("seconds");
        }

        public String getSourceType() {
            return sourceType;
        }

        public int getAdType() {
            return adType;
        }

        public String getAppId() {
            return appId;
        }

        public String getKey() {
            return key;
        }

        public String getCodeId() {
            return codeId;
        }

        /** The video a video ad plays, empty for other ads. */
        public String getVideoUrl() {
            return videoUrl;
        }

        /** How long a splash ad shows. */
        public int getSeconds() {
            return seconds;
        }
    }
}
