/*
 * The constructor starts the order request. On success the order is stored with
 * OkPayOrderDBHandler, and then the returned pay url is loaded in a WebView with JavaScript on. A
 * WebViewClient watches navigation for the pay/return address. Reaching it, a close click and a
 * failed order request all lead to finish. After a payment, the stored order is deleted, an ad pay
 * event is sent if MetadataHelper.isAdUpPay accepts the price, and the callback gets the order's
 * cno.
 */
package com.obmetro.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmetro.common.plugin.adstatistics.CommonOkAdSdk;
import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkPayOrderEntity;
import com.obmetro.sdk.entity.request.PlaceOrderRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.ResponsePlaceOrderData;
import com.obmetro.sdk.model.pay.PlaceOrderModel;
import com.obmetro.sdk.present.Presenter;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.ToastUtil;
import com.obmetro.sdk.utils.helper.MetadataHelper;
import com.obmetro.sdk.utils.helper.OkPayOrderDBHandler;

/**
 * Places the order, keeps it until it is settled, and shows the platform's pay page. The page's
 * return address tells whether it was paid; closing the dialog is a failure.
 */
public class OkPayWebViewDialog extends Dialog implements Presenter, View.OnClickListener {

    private final Activity activity;
    private final OkPayEntity payEntity;
    private final OkCallBackEcho callBack;
    private final WebView webView;
    /**
     * Null until onModelSuccess sets it, and finish(true) reads it, so a paid return is handled
     * only after the order has come back.
     */
    private OkPayOrderEntity order;

    public OkPayWebViewDialog(Activity activity, OkPayEntity payEntity, OkCallBackEcho callBack) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.payEntity = payEntity;
        this.callBack = callBack;
        setContentView(ResourceHelper.getLayoutId(activity, "ok_web_dialog"));
        setCancelable(false);
        findViewById(ResourceHelper.getId(activity, "ok_web_close")).setOnClickListener(this);
        webView = (WebView) findViewById(ResourceHelper.getId(activity, "ok_web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Built by plain concatenation, with no slash added between the server url and pay/return.
        final String returnUrl = MetadataHelper.getServerUrl(activity) + "pay/return";
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(returnUrl)) {
                    return false;
                }
                // Only status=paid counts as paid. Any other status, or none, finishes as a
                // failure. Returning true stops the WebView from loading the return page.
                finish("paid".equals(Uri.parse(url).getQueryParameter("status")));
                return true;
            }
        });
        new PlaceOrderModel(this, new PlaceOrderRequest(activity, payEntity, MetadataHelper.getOKPlatform(activity)));
    }

    @Override
    public void onModelSuccess(ApiResponse response) {
        ResponsePlaceOrderData data = (ResponsePlaceOrderData) response;
        // The order pairs the game's request and uid with the server's cno, which is the value the
        // callback reports after payment.
        order = new OkPayOrderEntity(payEntity, payEntity.getUid(), data.getCno());
        order.setPrice(data.getAmount());
        // The order is stored before the page loads. An order whose dialog closes unpaid stays
        // stored, because only a paid finish deletes it.
        new OkPayOrderDBHandler(activity).insertPayOrder(order);
        webView.loadUrl(data.getPayUrl());
    }

    @Override
    public void onModelFail(final OkError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, error.getMsg());
                // The toast comes before finish(false), so the game gets onFail after a failed
                // order request.
                finish(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish(false);
    }

    @SuppressWarnings("unchecked")
    private void finish(boolean paid) {
        // This guard limits the callback to one call. A return url seen after a close click, or a
        // late failure, does nothing.
        if (!isShowing()) {
            return;
        }
        dismiss();
        if (!paid) {
            callBack.onFail();
            return;
        }
        new OkPayOrderDBHandler(activity).deletePayOrder(order);
        // The ad pay event depends on isAdUpPay accepting the order's price. The game's onSuccess
        // follows either way.
        if (MetadataHelper.isAdUpPay(activity, order.getPrice())) {
            CommonOkAdSdk.getInstance().payEvent(activity, order);
        }
        callBack.onSuccess(order.getCno());
    }
}
