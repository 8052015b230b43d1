/*
 * Tests the exit dialog, opened by sdkExit or by the back key. Cancel keeps the activity running
 * and confirm finishes it. Back offers the dialog only after a login played with flag true.
 */
package org.cocos2dx.javascript;

import com.obmetro.standin.GameTest;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExitTest extends GameTest {

    @Test
    public void exitDialogCancelsOrEndsTheGame() throws Exception {
        has(play("sdkExit"), "[dialog] 确定要退出游戏吗？ | 取消 | 确定");
        play("tap ok_info_cancel");
        assertFalse(device.activity.isFinishing());
        play("sdkExit", "tap ok_info_confirm");
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void backOffersTheExitDialogOnlyAfterALoginWhoseFlagWasTrue() throws Exception {
        // Before any login, and after a login with flag false, back shows no dialog.
        hasNo(play("back"), "[dialog]");
        register("alice", "pw1");
        play("sdkLogin false", "wait", "back", "back");
        hasNo(play("back"), "[dialog]");
        play("sdkLogin true", "wait", "back", "back");
        has(play("back"), "[dialog] 确定要退出游戏吗？");
    }
}
