/*
 * Tests of XYBridge, the static calls that the game script makes with one string argument. Each
 * test runs on a fresh install set up by GameTest. It either plays session lines, which Device.run
 * turns into user actions or into XYBridge calls looked up by name, or it calls XYBridge directly,
 * and then checks the returned values, the printed output lines or the device state.
 */
package org.cocos2dx.javascript;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.WindowManager;

import com.obmetro.standin.GameTest;

import org.cocos2dx.lib.Cocos2dxVideoHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class XYBridgeTest extends GameTest {

    @Test
    public void scriptReadsTheAppsFacts() throws Exception {
        // A played bridge call that returns a value is printed as "[return] value". The lines
        // below call XYBridge directly and ignore the empty argument.
        has(play("appName"), "[return] bzjxy297");
        assertEquals("1.0.0", XYBridge.appVersion(""));
        assertEquals("com.okgame.bzjxy297", XYBridge.appPackage(""));
        assertEquals("1.4.0", XYBridge.apiVersion(""));
        assertEquals("okgame", XYBridge.sdkChannel(""));
        assertEquals("release", XYBridge.getMetaData("app_mode"));
        assertEquals("", XYBridge.getDeviceInfo(""));
        // A release build whose package ends in a known tail reports that tail.
        assertEquals("release", XYBridge.appMode(""));
        // The package name is changed on the running activity's ApplicationInfo, so appMode sees
        // the ".tst" tail without a restart.
        device.activity.getApplicationInfo().packageName = "com.okgame.bzjxy297.tst";
        assertEquals("tst", XYBridge.appMode(""));
    }

    @Test
    public void uuidStaysForTheInstallUntilItsPreferenceIsCleared() throws Exception {
        String first = XYBridge.getUUID("");
        assertEquals(32, first.length());
        // A restart keeps the install's data, so the same 32-character id comes back. Clearing
        // XY_PREFERENCE and restarting gives a new id, which shows that the id is kept in that
        // preference file.
        device.restart();
        assertEquals(first, XYBridge.getUUID(""));
        device.app.getSharedPreferences("XY_PREFERENCE", Context.MODE_PRIVATE).edit().clear().commit();
        device.restart();
        assertNotEquals(first, XYBridge.getUUID(""));
    }

    @Test
    public void scriptReadsAndDrivesTheDevice() throws Exception {
        // A sticky broadcast with level 30 of scale 60 gives 30 / 60 = 0.5, which is the value
        // batteryLevel must return.
        device.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 60));
        assertEquals(0.5f, XYBridge.batteryLevel(""), 0.001);
        ConnectivityManager connectivity = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi network reads as 1, and no active network reads as 0.
        assertEquals(1, XYBridge.networkType(""));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, XYBridge.networkType(""));

        // The argument's case decides the flag: "T" sets FLAG_KEEP_SCREEN_ON and "t" clears it.
        play("keepScreenOn T");
        int flags = device.activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        play("keepScreenOn t");
        flags = device.activity.getWindow().getAttributes().flags;
        assertFalse((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // A vibration of 0.25 seconds becomes 250 ms. The skip button value 3 is recorded as the
        // first entry of SKIP_BUTTONS.
        play("vibrate 0.25", "addVideoButton 3");
        assertEquals(250, shadowOf((Vibrator) device.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(Integer.valueOf(3), Cocos2dxVideoHelper.SKIP_BUTTONS.get(0));
    }

    @Test
    public void clipboardAndQqLinks() throws Exception {
        play("copyToClipboard hello");
        has(play("getClipboard"), "[return] hello");

        // The link goes to the app that takes it.
        List<String> out = play("joinQQGroup abc");
        has(out, "[activity] android.intent.action.VIEW mqqopensdkapi://bizAgent/qm/qr?url=");
        // The group key travels URL-encoded inside the link's url parameter, so "k=abc" appears as
        // "k%3Dabc".
        has(out, "k%3Dabc");
        hasNo(out, "[toast]");

        // No app takes it: the number is copied and the player told.
        shadowOf(device.app).checkActivities(true);
        out = play("joinQQChat 67890");
        has(out, "[toast] 请检查是否安装QQ");
        assertEquals("67890", XYBridge.getClipboard(""));
    }

    @Test
    public void logoIsCopiedOnceToTheGivenPath() throws Exception {
        File assetCopy = new File(device.app.getCacheDir(), "asset-logo.png");
        File rawCopy = new File(device.app.getCacheDir(), "raw-logo.png");
        // An argument starting with "/" makes settle scan that file too, so the new copy is
        // reported as a "[file]" line.
        has(play("copyAssetsFile " + assetCopy), "[file] " + assetCopy);
        has(play("copyRawFile " + rawCopy), "[file] " + rawCopy);
        byte[] logo = Files.readAllBytes(assetCopy.toPath());
        assertArrayEquals(logo, Files.readAllBytes(rawCopy.toPath()));
        assertEquals((byte) 0x89, logo[0]);

        // The copy is overwritten with one byte. Neither copy call replaces a file that already
        // exists, so the single byte stays.
        Files.write(rawCopy.toPath(), new byte[]{1});
        play("copyRawFile " + rawCopy, "copyAssetsFile " + rawCopy);
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(rawCopy.toPath()));
    }
}
