/*
 * Requests the socket config for the activity kept in Holder as soon as it is built. It then
 * stores the reply's url in OkWebSocketHelper and passes the same url to the callback; a failure
 * calls onFail.
 */
package com.obmetro.sdk.present.socket;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.request.SocketConfigRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.CommonResponse;
import com.obmetro.sdk.model.common.CommonModel;
import com.obmetro.sdk.present.Presenter;
import com.obmetro.sdk.utils.helper.Holder;
import com.obmetro.sdk.utils.helper.OkWebSocketHelper;

/**
 * Asks for the socket address and hands it to OkWebSocketHelper before the callback connects.
 */
public class SocketConfigPresenter implements Presenter {

    private final OkCallBackEcho callBack;

    public SocketConfigPresenter(OkCallBackEcho callBack) {
        this.callBack = callBack;
        // Holder must already hold the game activity here, since the request is built from it.
        new CommonModel(this, new SocketConfigRequest(Holder.getInstance().getActivity()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onModelSuccess(ApiResponse response) {
        // optString gives "" when url is missing, and that empty url is stored and passed on as it
        // is.
        String url = ((CommonResponse) response).getData().optString("url");
        OkWebSocketHelper.getInstance().setUrl(url);
        callBack.onSuccess(url);
    }

    @Override
    public void onModelFail(OkError error) {
        callBack.onFail();
    }
}
