/*
 * The constructor starts the ad list request and passes itself as the presenter. On success the
 * response's list becomes an AdManager, with one AdItem built from each entry's tag, ad_id, node
 * and url. An entry whose tag repeats an earlier one replaces it in the manager.
 */
package com.obmetro.sdk.ad.init;

import android.app.Activity;

import com.obmetro.sdk.ad.bean.AdItem;
import com.obmetro.sdk.ad.bean.manager.AdManager;
import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.request.AdListRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.CommonResponse;
import com.obmetro.sdk.model.common.CommonModel;
import com.obmetro.sdk.present.Presenter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the ad list from the platform into an AdManager.
 */
public class AdInitializer implements Presenter {

    private final OkCallBackEcho<AdManager> callBack;

    public AdInitializer(Activity activity, OkCallBackEcho<AdManager> callBack) {
        this.callBack = callBack;
        new CommonModel(this, new AdListRequest(activity));
    }

    @Override
    public void onModelSuccess(ApiResponse response) {
        AdManager manager = new AdManager();
        JSONArray list = ((CommonResponse) response).getData().optJSONArray("list");
        // A response with no list gives an empty manager, which is still delivered through
        // onSuccess.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject ad = list.optJSONObject(i);
            manager.addAdItem(new AdItem(ad.optString("tag"), ad.optString("ad_id"), ad.optString("node"), ad.optString("url")));
        }
        callBack.onSuccess(manager);
    }

    @Override
    public void onModelFail(OkError error) {
        // The OkError is dropped, so callers learn only that the fetch failed.
        callBack.onFail();
    }
}
