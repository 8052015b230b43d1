/*
 * Gathers the network calls that the third-party login and payment flows make, behind one
 * process-wide instance. Each method wraps its inputs in a request object and hands that request
 * to a model, together with whatever should receive the result. For product lookup and order
 * placement, an anonymous task either passes the response data into the caller's OkCallBackEcho or
 * calls onFail. No method keeps the request, the model or the callback, so the instance holds no
 * state of its own.
 */
package com.obmetro.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkProduct;
import com.obmetro.sdk.entity.OkThirdLoginEntity;
import com.obmetro.sdk.entity.request.InitParamRequest;
import com.obmetro.sdk.entity.request.LoginRequest;
import com.obmetro.sdk.entity.request.PlaceOrderRequest;
import com.obmetro.sdk.entity.request.ProductRequest;
import com.obmetro.sdk.entity.response.ResponseBean;
import com.obmetro.sdk.entity.response.ResponsePlaceOrderData;
import com.obmetro.sdk.model.pay.OrderQueryModel;
import com.obmetro.sdk.model.pay.PlaceOrderModel;
import com.obmetro.sdk.model.login.LoginCacheModel;
import com.obmetro.sdk.model.common.CommonModel;
import com.obmetro.sdk.present.init.OkThirdInitPresent;
import com.obmetro.sdk.present.login.OkThirdLoginPresent;

import java.util.Map;

public class CommonThirdSdk {
    /**
     * The holder class is initialised only when getInstance first reads it. The instance is
     * therefore created lazily, and class initialisation guarantees that it is created just once,
     * even across threads.
     */
    private static class InnerHolder {
        private static CommonThirdSdk instance = new CommonThirdSdk();
    }

    private CommonThirdSdk() {
    }

    public static CommonThirdSdk getInstance() {
        return CommonThirdSdk.InnerHolder.instance;
    }

    public void getParam(Context context, OkThirdInitPresent mOkinitPresent, String json) {
        InitParamRequest commonRequest = new InitParamRequest(context ,json);
        // The present is handed to the model along with the request, and nothing is returned to
        // the caller here.
        new CommonModel(mOkinitPresent, commonRequest);
    }

    public void login(Context context, OkThirdLoginPresent present, OkThirdLoginEntity entity) {
        LoginRequest request = new LoginRequest(context, entity);
        new LoginCacheModel(present, request);
    }

    public void requestProduct(Activity activity, OkPayEntity entity, OkCallBackEcho<OkProduct> present) {
        // Only the product id from the pay entity goes into the request.
        ProductRequest request = new ProductRequest(activity, entity.getProductid()  );
        OrderQueryModel.Task<OkProduct> task = new OrderQueryModel.Task<OkProduct>() {
            @Override
            public void onOrderQuery(ResponseBean<OkProduct> response) {
                // response.getData() is passed on unchecked, so the callback receives whatever the
                // response holds, null included.
                present.onSuccess(response.getData());
            }

            @Override
            public void onOrderQueryFail() {
                present.onFail();
            }
        };
        new OrderQueryModel(task,request);
    }

    public void placeOrder(Activity activity, OkPayEntity entity, String platform, OkCallBackEcho<ResponsePlaceOrderData> callBackEcho) {

        PlaceOrderModel.Task<ResponsePlaceOrderData> task = new PlaceOrderModel.Task<ResponsePlaceOrderData>() {
            @Override
            public void onPlaceOrder(ResponseBean<ResponsePlaceOrderData> response) {
                callBackEcho.onSuccess(response.getData());
            }

            @Override
            public void onPlaceOrderFail() {
                callBackEcho.onFail();
            }
        };


        // The order request carries the platform string alongside the activity and the pay entity.
        new PlaceOrderModel(task, new PlaceOrderRequest(activity, entity, platform));
    }

}
