/*
 * Tests the login dialog opened by the script's sdkLogin line. It covers registration with its
 * field checks, the login callback line with its signed fields, and the update check that can stop
 * a login. It also covers a wrong password, token login for a saved account, the list of saved
 * accounts, and both logout paths. Dialogs and windows are checked through the text lines the
 * device prints after each played line.
 */
package com.obmetro.sdk.dialog;

import android.widget.TextView;

import com.obmetro.standin.GameTest;
import com.okgame.bzjxy297.R;

import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends GameTest {

    @Test
    public void firstLoginRegistersTheAccountAndReachesTheScript() throws Exception {
        has(play("allow", "sdkLogin true"), "[dialog] #ok_et | #drop_list_down_iv | #ok_et | 显示 | 注册 | 登录");
        play("type ok_login_account alice", "tap ok_register_btn");
        // An empty password puts a warning under the password field, and no register call is made.
        TextView warning = (TextView) device.find("ok_login_password").findViewById(R.id.ok_et_warning_tv);
        assertEquals("请输入密码", warning.getText().toString());
        assertEquals(0, device.server.calls("user/register").size());

        List<String> out = play("type ok_login_password pw1", "tap ok_register_btn");
        String callback = has(out, "[script] SdkLoginCallback(");
        // Strips everything up to "('" and from "')", leaving the "~v~"-separated fields of the
        // callback.
        String[] fields = callback.replaceAll(".*\\('|'\\).*", "").split("~v~");
        assertEquals("10001", fields[0]);
        // Field 1 must be the MD5 hex of field 0, field 2 and "ok" joined, zero-padded to 32
        // digits; for uid 10001 the input starts with "10001".
        String vsign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((fields[0] + fields[2] + "ok").getBytes("UTF-8"))));
        assertEquals(vsign, fields[1]);
        // After login, a socket opens to the server with the uid as query.
        assertEquals("[/?uid=10001]", device.server.socketOpens().toString());
        has(out, "[dialog] 公告");
    }

    @Test
    public void anOutdatedVersionStopsTheLoginWithTheUpdateNotice() throws Exception {
        // With minimum version 1.1 set on the server, registration ends at the update notice
        // instead of the callback.
        device.server.setMinVersion("1.1");
        List<String> out = register("alice", "pw1");
        has(out, "[dialog] 请更新到最新版本");
        hasNo(out, "SdkLoginCallback");
    }

    @Test
    public void aFailedUpdateCheckFailsTheLoginAndTheDialogStays() throws Exception {
        // A failing update request shows its toast, skips the callback and leaves the login button
        // on screen.
        device.server.failOn("sdk/force_update");
        List<String> out = play("allow", "sdkLogin true", "type ok_login_account alice", "type ok_login_password pw1",
                "tap ok_register_btn");
        has(out, "[toast] 强更网络请求失败");
        hasNo(out, "SdkLoginCallback");
        assertTrue(device.find("ok_login_btn").isShown());
    }

    @Test
    public void wrongPasswordShowsThePlatformsMessageAndTheDialogStays() throws Exception {
        register("alice", "pw1");
        // Switching brings up the form with the saved account, so only a wrong password is typed.
        play("sdkLogin true", "tap ok_switch_btn", "type ok_login_password bad");
        List<String> out = play("tap ok_login_btn");
        has(out, "[toast] 账号或密码错误");
        hasNo(out, "SdkLoginCallback");
        assertTrue(device.find("ok_login_btn").isShown());
    }

    @Test
    public void nextLoginUsesTheSavedTokenAndSwitchingListsTheSavedAccounts() throws Exception {
        register("alice", "pw1");
        // A saved token shows the welcome dialog, and after a wait the token login runs by itself.
        has(play("sdkLogin true"), "[dialog] 欢迎回来，alice | 切换账号");
        List<String> out = play("wait");
        assertEquals(1, device.server.calls("user/token_login").size());
        has(out, "[script] SdkLoginCallback('10001~v~");

        // The two backs close the dialogs that follow a login, as in GameTest.register.
        play("back", "back", "sdkLogin true");
        // The switch form comes filled with the saved account and its password.
        has(play("tap ok_switch_btn"), "[dialog] alice | #drop_list_down_iv | pw1 | 显示 | 注册 | 登录");
        has(play("tap drop_list_down_iv"), "[window] alice");
        // Registering bob saves a second account, and the list below shows the newest account
        // first.
        play("back", "type ok_login_account bob", "type ok_login_password pw2", "tap ok_register_btn", "back", "back");
        play("sdkLogin true", "tap ok_switch_btn");
        has(play("tap drop_list_down_iv"), "[window] bob | alice");
    }

    @Test
    public void gameLogoutIsQuietAndSdkLogoutReachesTheScript() throws Exception {
        register("alice", "pw1");
        // A logout started by the game sends no callback, while the user-center logout sends one
        // with an empty argument.
        hasNo(play("sdkLogout"), "SdkLogoutCallback");
        has(play("sdkLogin true", "wait"), "[script] SdkLoginCallback('10001~v~");
        play("back", "back", "tap ok_floating_small_icon", "tap floating_big_user_center");
        has(play("tap ok_uc_logout"), "[script] SdkLogoutCallback('')");
    }
}
