/*
 * Drives the ad SDK through the test game and checks what the script, the screen and the server
 * see. Tests that play allow first get an initialised ad SDK. The test that skips it gets the
 * not-ready answer at once, both as a script callback and as a toast. events keeps only the ad/dot
 * calls whose event begins with OkAdSDK, in the order the server received them.
 */
package com.obmetro.common;

import android.widget.VideoView;

import com.obmetro.common.plugin.adsdk.AdSdkFacade;
import com.obmetro.standin.GameTest;

import org.junit.Test;

import java.net.URLEncoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdTest extends GameTest {

    @Test
    public void videoAdPlaysThroughTheCacheAndTellsTheScriptHowItEnded() throws Exception {
        play("allow");
        has(play("adVideo reward"), "[dialog] 关闭");
        VideoView video = (VideoView) device.find("ok_ad_video");
        String origin = device.serverUrl + "files/ad.mp4";
        // The video plays from a local address, not the server. The URI starts with that host, 17
        // characters up to and including the port colon, and ends with the URL-encoded origin
        // address.
        assertEquals("http://127.0.0.1:", shadowOf(video).getVideoURIString().substring(0, 17));
        assertTrue(shadowOf(video).getVideoURIString().endsWith(URLEncoder.encode(origin, "UTF-8")));
        has(play("tap ok_ad_close"), "[script] SdkAdCallback('close')");
        assertEquals("[OkAdSDK&ad_state=initSuccess, OkAdSDK&ad_state=showAdOk&ad_adid=ad1&ad_node=1, "
                + "OkAdSDK&ad_state=close&ad_adid=ad1&ad_node=1]", events().toString());
    }

    @Test
    public void videoAdBeforeTheAdSdkIsReadyIsAnsweredAtOnce() throws Exception {
        List<String> out = play("adVideo reward");
        has(out, "[script] SdkAdCallback('还没初始化成功，showAd不能调用')");
        has(out, "[toast] 还没初始化成功，showAd不能调用");
    }

    @Test
    public void loadedAdIsReadyOnceCachedAndLoggedAdsAreReported() throws Exception {
        play("allow");
        AdSdkFacade ads = AdSdkFacade.getInstance();
        assertFalse(ads.isAdReady("reward"));
        ads.loadAd("reward");
        // Polls at most 50 times at 100 ms, about five seconds, because loading finishes in the
        // background.
        for (int i = 0; i < 50 && !ads.isAdReady("reward"); i++) {
            Thread.sleep(100);
        }
        assertTrue(ads.isAdReady("reward"));
        ads.logAd("level=3");
        play("wait 0");
        has(events(), "OkAdSDK&ad_state=gameAd&level=3");
    }

    private List<String> events() {
        List<String> events = new java.util.ArrayList<>();
        for (java.util.Map<String, String> dot : device.server.calls("ad/dot")) {
            if (dot.get("event").startsWith("OkAdSDK")) events.add(dot.get("event"));
        }
        return events;
    }
}
