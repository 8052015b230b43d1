/*
 * Tests what happens at game start. It covers the platform init call and the permission request
 * whose grant triggers the ad/list call. It also checks the dialogs for a denied and a permanently
 * denied permission, device activation with its flag file kept in two places, and the failure
 * toast when the platform is down. GameTest.launch has already started the game before each test,
 * so calls from start can be counted before anything is played. Permission answers are played as
 * "allow", "deny X" and "deny! X", where the last marks a permission denied for good.
 */
package com.obmetro.sdk;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.obmetro.sdk.callback.OkPermissionCallBack;
import com.obmetro.sdk.utils.permission.OkPermissionGuidanceUtil;
import com.obmetro.standin.GameTest;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends GameTest {

    @Test
    public void startInitsThenGrantedPermissionsRegisterTheListenersOnce() throws Exception {
        // Start made the init call once, but ad/list waits until the permissions are answered.
        assertEquals(1, device.server.calls("sdk/init").size());
        assertEquals(0, device.server.calls("ad/list").size());
        play("allow");
        assertEquals(1, device.server.calls("ad/list").size());
    }

    @Test
    public void aDeniedPermissionIsExplainedAndAskedAgainAlone() throws Exception {
        // Denying one permission brings up the explanation dialog and holds back ad/list.
        has(play("deny READ_PHONE_STATE"), "[dialog] 游戏需要存储和电话权限才能正常运行，请允许授权。");
        assertEquals(0, device.server.calls("ad/list").size());
        // Confirming the dialog asks again for the denied permission alone.
        List<String> out = play("tap ok_info_confirm");
        assertEquals("[permission] asks android.permission.READ_PHONE_STATE", has(out, "[permission]"));
        play("allow");
        assertEquals(1, device.server.calls("ad/list").size());
    }

    @Test
    public void storageDeniedForGoodLeadsToTheSettingsAndTheGameGoesOnOnceItIsGranted() throws Exception {
        // A permanent denial first shows one dialog; confirming it leads to a second one pointing
        // to the settings.
        List<String> out = play("deny! WRITE_EXTERNAL_STORAGE");
        has(out, "[dialog] 权限已被永久拒绝，请前往设置开启权限。");
        has(play("tap ok_info_confirm"), "[dialog] 权限申请 | 权限被拒绝，请前往设置－>权限管理，设置允许后才能正常运行游戏");
        assertEquals(0, device.server.calls("ad/list").size());
        // Granting the permission outside the app and then leaving and returning to the activity
        // lets the start go on to ad/list.
        shadowOf(device.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device.leaveAndReturn();
        assertEquals(1, device.server.calls("ad/list").size());
    }

    @Test
    public void withoutTheSettingsGuidanceAPermissionDeniedForGoodLetsTheCallerGoOn() throws Exception {
        play("allow");
        shadowOf(device.app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final boolean[] called = {false};
        // The last argument false turns off the settings guidance. The permission denied for good
        // below then shows no dialog, and the callback still runs.
        OkPermissionGuidanceUtil.whitRequest(device.activity, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OkPermissionCallBack() {
            @Override
            public void onPermission() {
                called[0] = true;
            }
        }, false);
        hasNo(play("deny! READ_PHONE_STATE"), "[dialog]");
        assertTrue(called[0]);
    }

    @Test
    public void deviceIsActivatedOnceAndItsFlagReadBackFromEitherCopy() throws Exception {
        assertEquals(1, device.server.calls("sdk/activate").size());
        // Activation writes the flag both in the app's files directory and under a package folder
        // on external storage.
        File appFlag = new File(device.app.getFilesDir(), "ok_activate_flag");
        File sdFlag = new File(Environment.getExternalStorageDirectory(), ".okgame/com.okgame.bzjxy297/ok_activate_flag");
        assertTrue(appFlag.exists() && sdFlag.exists());

        // A saved OAID skips the OAID step, and the activation with it; without one each start checks.
        restartWithoutOaid();
        // The saved OAID skips the step, so the count stays at one.
        assertEquals(1, device.server.calls("sdk/activate").size());
        // Only the app copy is removed. The next start finds the external copy, copies it back and
        // does not activate again.
        assertTrue(appFlag.delete());
        restartWithoutOaid();
        assertEquals(1, device.server.calls("sdk/activate").size());
        assertTrue("copied back", appFlag.exists());
        // With both copies gone, the following start activates once more, bringing the count to 2.
        assertTrue(appFlag.delete() && sdFlag.delete());
        restartWithoutOaid();
        assertEquals(2, device.server.calls("sdk/activate").size());
    }

    private void restartWithoutOaid() {
        // commit writes synchronously, so the restart that follows already finds no OAID.
        device.app.getSharedPreferences("ok_sdk_preference", Context.MODE_PRIVATE).edit().remove("oaid").commit();
        device.restart();
    }

    @Test
    public void startWithoutThePlatformEndsInTheInitFailureToast() {
        // With the server stopped, the init request cannot succeed, and start ends with the init
        // failure toast.
        device.server.stop();
        has(device.restart(), "[toast] SDK初始化失败");
    }
}
