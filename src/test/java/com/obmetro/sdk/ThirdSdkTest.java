/*
 * Tests the channel calls of CommonThirdSdk: init with parameters, login with a channel token,
 * product lookup and order placing. It also covers the H5 address, the customer-service page
 * opened from an intent, and signature digests. Each call gets a Result that records what its
 * callback delivered. Requests finish asynchronously, so the test plays "wait 0" before reading
 * any result. Values come back from the platform server, and bad input ends in onFail: non-JSON
 * parameters, an empty token, or an unknown product.
 */
package com.obmetro.sdk;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.webkit.WebView;

import com.obmetro.common.impl.okgame.OkGameSdk;
import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkProduct;
import com.obmetro.sdk.entity.OkThirdLoginEntity;
import com.obmetro.sdk.entity.response.ResponsePlaceOrderData;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.plugin.OkQiyuSdk;
import com.obmetro.sdk.present.init.OkThirdInitPresent;
import com.obmetro.sdk.present.login.OkThirdLoginPresent;
import com.obmetro.sdk.utils.SignatureDigestUtil;
import com.obmetro.standin.GameTest;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ThirdSdkTest extends GameTest {

    /** What a callback got: its value, "fail", or null while it got nothing. */
    static class Result<T> implements OkCallBackEcho<T> {
        /**
         * Stays null until a callback arrives, so an assertion on it also shows whether any
         * callback ran.
         */
        Object got;

        @Override
        public void onSuccess(T result) {
            got = result;
        }

        @Override
        public void onFail() {
            got = "fail";
        }
    }

    /**
     * One shared instance serves every call in these tests.
     */
    private final CommonThirdSdk third = CommonThirdSdk.getInstance();

    @Test
    public void channelInitAndLoginReachTheirPresenters() throws Exception {
        // An empty config first, so the init below can fill in the customer-service URL from the
        // server.
        DataCacheHandler.setConfig(new JSONObject());
        Result<Void> init = new Result<>();
        // The parameters are a JSON object naming channel c1. The init sets the customer-service
        // URL to the server URL plus "pages/cs".
        third.getParam(device.app, new OkThirdInitPresent(init), "{\"channel\":\"c1\"}");
        play("wait 0");
        assertEquals(device.serverUrl + "pages/cs", DataCacheHandler.getInstance().getCustomerServiceUrl());
        Result<Void> badInit = new Result<>();
        // Parameters that are not JSON make the init fail.
        third.getParam(device.app, new OkThirdInitPresent(badInit), "not json");
        Result<String> login = new Result<>();
        // The entity's three arguments become the platform, third_uid and token of the request, as
        // the recorded call at the end shows.
        third.login(device.app, new OkThirdLoginPresent(login), new OkThirdLoginEntity("c1", "t-42", "tok"));
        Result<String> badLogin = new Result<>();
        // An empty token makes this login fail.
        third.login(device.app, new OkThirdLoginPresent(badLogin), new OkThirdLoginEntity("c1", "t-43", ""));
        play("wait 0");
        assertEquals("fail", badInit.got);
        // A successful channel login delivers the uid as a string.
        assertEquals("10001", login.got);
        assertEquals("fail", badLogin.got);
        assertEquals("{platform=c1, third_uid=t-42, token=tok}", device.server.calls("third/login").get(0).toString());
    }

    @Test
    public void productsAndOrdersOfTheChannel() throws Exception {
        Result<OkProduct> product = new Result<>();
        // p30 exists on the server and p1 does not, so the second lookup fails.
        third.requestProduct(device.activity, pay("p30"), product);
        Result<OkProduct> unknown = new Result<>();
        third.requestProduct(device.activity, pay("p1"), unknown);
        Result<ResponsePlaceOrderData> order = new Result<>();
        // The order amount comes from product p6, 6.0. The order number starts with "OK", and the
        // channel is sent as the platform.
        third.placeOrder(device.activity, pay("p6"), "c1", order);
        Result<ResponsePlaceOrderData> badOrder = new Result<>();
        third.placeOrder(device.activity, pay("p1"), "c1", badOrder);
        play("wait 0");
        OkProduct p30 = (OkProduct) product.got;
        assertEquals("p30 300钻石 30.0", p30.getProductId() + " " + p30.getName() + " " + p30.getPrice());
        assertEquals("fail", unknown.got);
        assertEquals(6.0, ((ResponsePlaceOrderData) order.got).getAmount(), 0);
        assertEquals("OK", ((ResponsePlaceOrderData) order.got).getCno().substring(0, 2));
        assertEquals("c1", device.server.calls("pay/place_order").get(0).get("platform"));
        assertEquals("fail", badOrder.got);
    }

    /**
     * Fills only product, uid, role and zone, which is all these requests need.
     */
    private static OkPayEntity pay(String productId) {
        OkPayEntity entity = new OkPayEntity();
        entity.setProductId(productId);
        entity.setUid("10001");
        entity.setRoleId("r1");
        entity.setServerId("s1");
        return entity;
    }

    @Test
    public void h5AddressAndTheCustomerServiceIntent() throws Exception {
        Result<String> h5 = new Result<>();
        // The H5 address is the server URL plus "h5/h5297".
        new OkGameSdk().getH5Url(device.activity, h5);
        play("wait 0");
        assertEquals(device.serverUrl + "h5/h5297", h5.got);

        // An intent without the customer-service extra opens nothing.
        hasNo(device.newIntent(new Intent()), "[dialog]");
        // With the extra set to true, a page dialog opens, and its web view loads the
        // customer-service URL.
        has(device.newIntent(new Intent().putExtra(OkQiyuSdk.EXTRA_OPEN_CUSTOMER_SERVICE, true)), "[dialog] 关闭");
        WebView page = (WebView) device.find("ok_web_view");
        assertEquals(device.serverUrl + "pages/cs", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void signatureDigests() {
        PackageInfo signed = new PackageInfo();
        signed.packageName = "com.example.signed";
        // One signature of three bytes; each expected hex string is its digest in that algorithm.
        signed.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(device.app.getPackageManager()).installPackage(signed);
        assertEquals("5289df737df57326fcdd22597afb1fac", SignatureDigestUtil.getSignatureHash(device.app, "com.example.signed", "MD5"));
        assertEquals("7037807198c22a7d2b0807371d763779a84fdfcf", SignatureDigestUtil.getSignatureHash(device.app, "com.example.signed", "SHA1"));
        assertEquals("039058c6f2c0cb492c533b0a4d14ef77cc0f78abccced5287d84a1a2011cfb81",
                SignatureDigestUtil.getSignatureHash(device.app, "com.example.signed", "SHA256"));
        // An unknown algorithm name and an uninstalled package both yield "error!".
        assertEquals("error!", SignatureDigestUtil.getSignatureHash(device.app, "com.example.signed", "CRC32"));
        assertEquals("error!", SignatureDigestUtil.getSignatureHash(device.app, "com.example.missing", "MD5"));
    }
}
