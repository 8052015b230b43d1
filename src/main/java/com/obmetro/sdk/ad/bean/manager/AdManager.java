package com.obmetro.sdk.ad.bean.manager;

import com.obmetro.sdk.ad.bean.AdItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ads the platform gave, by tag. A tag without its own ad gets the first one.
 */
public class AdManager {

    private final Map<String, AdItem> items = new LinkedHashMap<>();

    public void addAdItem(AdItem item) {
        items.put(item.getTag(), item);
    }

    public AdItem getAdItem(String tag) {
        AdItem item = items.get(tag);
        return item != null || items.isEmpty() ? item : items.values().iterator().next();
    }
}
