/*
 * Tests the floating window shown after login. The small icon opens a menu, and back or a touch
 * outside the menu closes it again. The menu leads to the user center, the gift dialog with its QR
 * code image and the red bag centre for rebates. The red bag entry is dropped when its id is
 * unset. A role report sets the role's level, which decides whether the red bag centre lets the
 * role take part. A separate test checks how WindowOffsetHelper cuts insets from the visible
 * frame.
 */
package com.obmetro.sdk.view;

import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obmetro.sdk.entity.request.RebateReceiveRequest;
import com.obmetro.sdk.view.window.WindowOffsetHelper;
import com.obmetro.standin.GameTest;
import com.okgame.bzjxy297.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class FloatingWindowTest extends GameTest {

    /**
     * The opened menu lines; the red bag item comes last and is left out when its id is unset.
     */
    private static final String MENU = "[window] #floating_big_icon_back | 用户中心 | 客服 | 礼包 | 红包";

    /**
     * A type 1 report for role r1, with only the level varying.
     */
    private static String report(String level) {
        return "sdkReport 1~v~r1~v~hero~v~" + level + "~v~s1~v~一区~v~2~v~100~v~50~v~9~v~1700000000";
    }

    @Test
    public void smallWindowOpensTheMenuWhichBackOrATapOutsideCloses() throws Exception {
        has(register("alice", "pw1"), "[window] #ok_floating_small_icon");
        has(play("tap ok_floating_small_icon"), MENU);
        has(play("back"), "[window] #ok_floating_small_icon");
        play("tap ok_floating_small_icon");
        // The root view of the menu window receives touches for the whole window.
        View menu = device.find("floating_big_view").getRootView();
        long now = SystemClock.uptimeMillis();
        // An up event at 5000, 5000 lies outside the menu. After the next wait, only the small
        // icon is left.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5000, 5000, 0));
        has(play("wait 0"), "[window] #ok_floating_small_icon");

        play("tap ok_floating_small_icon");
        // The user center shows the logged-in account and its uid.
        has(play("tap floating_big_user_center"), "[dialog] 账号：alice | ID：10001 | 注销登录");
    }

    @Test
    public void menuLeavesOutTheRedBagWithoutItsIdAndTellsWhy() throws Exception {
        meta("OK_RB_HID", "xnull");
        register("alice", "pw1");
        List<String> out = play("tap ok_floating_small_icon");
        // Without the id, only four items remain, and a toast explains why.
        assertEquals("[window] #floating_big_icon_back | 用户中心 | 客服 | 礼包", has(out, "[window]"));
        has(out, "[toast] 红包活动暂未开放");
    }

    @Test
    public void giftShowsItsImageAndSavesItsQrCode() throws Exception {
        register("alice", "pw1");
        has(play("tap ok_floating_small_icon", "tap floating_big_gift"), "[dialog] 保存二维码 | 关闭");
        ImageView image = (ImageView) device.find("ok_gift_image");
        // The image is decoded off the UI thread.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) play("wait 0");
        // After up to fifty waits, the decoded image must be in place.
        assertNotNull(image.getDrawable());
        List<String> out = play("tap ok_gift_save_qr_code");
        has(out, "[toast] 二维码已保存到相册");
        // The QR code is saved under the public Pictures directory with the prefix "ok_gift_qr_".
        has(out, "[file] " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/ok_gift_qr_");
    }

    @Test
    public void contentRectTakesEachInsetOffItsOwnSide() {
        WindowOffsetHelper helper = new WindowOffsetHelper(device.activity) {
            @Override
            public int[] getInsets() {
                // The insets come in the order left, top, right, bottom.
                return new int[]{10, 20, 30, 40};
            }
        };
        Rect frame = new Rect();
        device.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        Rect content = helper.getContentRect();
        // The width loses left and right, 10 + 30 = 40, and the height loses top and bottom, 20 +
        // 40 = 60.
        assertEquals(frame.width() - 40, content.width());
        assertEquals(frame.height() - 60, content.height());
    }

    @Test
    public void redBagNeedsAnEligibleRole() throws Exception {
        register("alice", "pw1");
        // Level 5 is below the level 10 named in the rule text, so the role is refused.
        play(report("5"), "tap ok_floating_small_icon");
        has(play("tap floating_big_rb_open"), "[toast] 角色不符合参与活动规则");
    }

    @Test
    public void redBagCentreListsAndClaimsRebates() throws Exception {
        register("alice", "pw1");
        play(report("12"), "tap ok_floating_small_icon");
        // At level 12, the role sees two rebates, each with its claim button.
        has(play("tap floating_big_rb_open"), "首充返利 6元 | 领取 | 累充返利 30元 | 领取");
        has(play("tap ok_rb_item_receive"), "[toast] 领取成功");
        // The first claim button sends rebate r1.
        assertEquals("r1", device.server.calls("rebate/receive").get(0).get("id"));
        play("tap ok_rb_rule_btn");
        assertEquals("活动规则：角色等级达到10级即可参与返利活动。", ((android.widget.TextView) device.find("ok_rb_text")).getText().toString());

        // The second rebate was claimed elsewhere meanwhile: the platform refuses it.
        new RebateReceiveRequest(device.app, "r2").execute();
        // The second row's button asks for r2, which is now already claimed, so the platform
        // refuses it.
        ViewGroup list = (ViewGroup) device.find("ok_rb_list");
        list.getChildAt(1).findViewById(R.id.ok_rb_item_receive).performClick();
        has(play("wait 0"), "[toast] 已领取");
    }
}
