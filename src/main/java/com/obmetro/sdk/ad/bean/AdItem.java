package com.obmetro.sdk.ad.bean;

/**
 * One video ad: the tag the game shows it by, its id and node for the reports, and its video.
 */
public class AdItem {

    private final String tag;
    private final String adId;
    private final String node;
    private final String url;

    public AdItem(String tag, String adId, String node, String url) {
        this.tag = tag;
        this.adId = adId;
        this.node = node;
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public String getAdId() {
        return adId;
    }

    public String getNode() {
        return node;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "AdItem{tag=" + tag + ", adId=" + adId + ", node=" + node + ", url=" + url + "}";
    }
}
