/*
 * Plays video ads through a local caching proxy and reports ad states as tracking dots. init
 * creates the dot reporter at once, then waits for AdInitializer to deliver an AdManager. Only on
 * that success are the proxy server and the manager set, and checkReady tests for both. loadAd
 * pre-fetches a tag's video through the proxy on a background thread, isAdReady tells whether that
 * video is fully cached, and showAd sends a show dot and opens an AdDialog on the proxy URL.
 */
package com.obmetro.sdk;

import android.app.Activity;

import com.danikula.videocache.HttpProxyCacheServer;
import com.obmetro.sdk.ad.bean.AdItem;
import com.obmetro.sdk.ad.bean.manager.AdManager;
import com.obmetro.sdk.ad.init.AdInitializer;
import com.obmetro.sdk.ad.dialog.AdDialog;
import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.addot.OkAdDot;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@Deprecated
public class OkAdSDK {
    private final String tag = "OkAdSDK";
    AdManager adManager;

    HttpProxyCacheServer proxyServer;

    /**
     * Playing through the proxy URL lets the caching server serve a copy it has already stored on
     * disk instead of fetching the video again.
     */
    private void showVideo(final Activity activity, final AdItem adItem, OkCallBackEcho<String> callBackEcho) {
        log("开始播放视频: " + adItem);
        new AdDialog(activity, proxyServer.getProxyUrl(adItem.getUrl()), adItem,adDot,callBackEcho).show();
    }

    /**
     * Created in initAd before the ad manager is ready, so logAd can report even while checkReady
     * is still false.
     */
    OkAdDot adDot;
    /**
     * Every dot this class sends starts with this prefix, followed by a state such as initSuccess,
     * showAdOk or gameAd.
     */
    public static final String AD_STATE_PREFIX = "OkAdSDK&ad_state=";

    /**
     * 初始化广告
     */
    private void initAd(final Activity activity, final OkCallBackEcho<Void> callBackEcho) {
        adDot = new OkAdDot(activity,true);
        log("OkAdSDK init is call");
        new AdInitializer(activity, new OkCallBackEcho<AdManager>() {
            @Override
            public void onFail() {
                log("OkAdSDK init onFail");

            }

            @Override
            public void onSuccess(final AdManager adm) {
                // The proxy is built once and kept across repeated init calls, while the manager
                // is replaced on every success.
                if (proxyServer == null) {
                    proxyServer = new HttpProxyCacheServer(activity);
                }
                adManager = adm;
                log("OkAdSDK init onSuccess");
                adDot.executeTask(AD_STATE_PREFIX + "initSuccess");

                // The caller hears of success only after both fields are set, so checkReady
                // returns true from this point on.
                callBackEcho.onSuccess(null);

            }
        });

    }

    private void cacheVideo(final AdItem adItem) {
        log("cacheVideo is call ");
        log("开始缓存视频: " + adItem);

        final String proxyUrl = proxyServer.getProxyUrl(adItem.getUrl());

        // When the URL is already cached, no thread is started.
        if (!proxyServer.isCached(adItem.getUrl())) {
            // Reading the proxied video to its end makes the proxy cache it.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream in = new URL(proxyUrl).openStream();
                        byte[] buffer = new byte[8192];
                        while (in.read(buffer) != -1) {
                        }
                        in.close();
                        log("视频缓存完成: " + adItem);
                    } catch (IOException e) {
                        OkLogger.e("cacheVideo failed: " + e.getMessage());
                    }
                }
            });
            t.start();
        }

    }

    private void log(String msg) {
        OkLogger.d(tag + " : " + msg);
    }

    public OkAdSDK() {

    }

    /**
     * True only once initAd's success callback has set both the proxy and the manager.
     */
    private boolean checkReady(){
        return !(proxyServer == null || adManager == null);
    }

    public void init(final Activity activity, OkCallBackEcho<Void> callBackEcho) {
        initAd(activity,callBackEcho);

    }


    /**
     * 询问是否已经有广告可以播放
     * @return 是否有广告可以播放
     */
    public boolean isAdReady(String tag) {
        if(!checkReady()){
            return false;
        }
        // Readiness here means the tag's whole video is in the proxy cache, not merely that
        // loading has begun.
        return proxyServer.isCached(adManager.getAdItem(tag).getUrl());
    }

    public void loadAd(String tag){
        if(!checkReady()){
            return;
        }
        //进行广告预下载
        cacheVideo(adManager.getAdItem(tag));

    }

    /**
     * Sends a gameAd dot with the caller's text appended. Before init has created adDot, it only
     * logs an error.
     */
    public void logAd(String other){
        if(adDot==null){
            OkLogger.e("logAd Fail"+other);
            return;
        }
        adDot.executeTask(AD_STATE_PREFIX + "gameAd&"+other);
    }



    /**
     *
     * @param activity 要显示广告的activity
     * @param callBackEcho 回调，可选
     */
    public void showAd(Activity activity,String tag, OkCallBackEcho<String> callBackEcho) {
        log("showAd is call ");
        // When not ready, the explanatory text goes to the callback's onSuccess and to a toast,
        // and no dialog opens.
        if(!checkReady()){
            log("还没初始化成功，showAd不能调用");
            if(callBackEcho!=null) {
                callBackEcho.onSuccess("还没初始化成功，showAd不能调用");
            }
            ToastUtil.showToast(activity,"还没初始化成功，showAd不能调用");
            return;
        }
        AdItem adItem = adManager.getAdItem(tag);
        // For example, ad id 12 at node 3 yields "OkAdSDK&ad_state=showAdOk&ad_adid=12&ad_node=3".
        adDot.executeTask(AD_STATE_PREFIX + "showAdOk&ad_adid=" + adItem.getAdId()+"&ad_node="+adItem.getNode());
        showVideo(activity, adItem,callBackEcho);
    }



}
