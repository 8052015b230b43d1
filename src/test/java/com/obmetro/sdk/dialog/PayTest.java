/*
 * Tests the pay line from the script: "sdkPay" with fourteen fields joined by "~v~". Before login,
 * a pay is refused. After login, it places an order, stores it in the local pay order table and
 * opens the pay page. The result reaches the script as SdkPayCallback with an "error:" or a
 * "finish:" text. The last test checks the pay order table on its own, storing one order and
 * reading every field back.
 */
package com.obmetro.sdk.dialog;

import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkPayOrderEntity;
import com.obmetro.sdk.utils.helper.OkPayOrderDBHandler;
import com.obmetro.standin.GameTest;
import com.qq.gdt.action.GDTAction;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayTest extends GameTest {

    /** Zone, zone name, role id, role name, amount, callback url, error callback, ext, order id, pid, level, vip, currency, product. */
    private static final String PAY = "sdkPay s1~v~一区~v~r1~v~hero~v~6~v~cb~v~err~v~ext1~v~G100~v~pid~v~12~v~3~v~0~v~";

    @Test
    public void payBeforeLoginIsRefused() throws Exception {
        // No login yet, so the pay is refused and no order is placed.
        assertEquals("[script] SdkPayCallback('error:通道未开放')", has(play(PAY + "p6"), "SdkPayCallback"));
        assertEquals(0, device.server.calls("pay/place_order").size());
    }

    @Test
    public void closedPayPageFailsAndAnUnknownProductShowsWhy() throws Exception {
        register("alice", "pw1");
        has(play(PAY + "p6"), "[dialog] 关闭");
        Map<String, String> order = device.server.calls("pay/place_order").get(0);
        // Name and description stay empty because the pay line does not carry them. The order is
        // also tagged with channel 1 and platform okgame.
        assertEquals("{uid=10001, product_id=p6, product_name=, product_desc=, role_id=r1, role_name=hero, role_level=12, "
                + "server_id=s1, server_name=一区, vip_level=3, extra_data=ext1, game_cno=G100, channel=1, platform=okgame}", order.toString());
        // The placed order stays in the table while it is unpaid.
        assertEquals(1, new OkPayOrderDBHandler(device.app).getAllPayOrder().size());
        // Closing the pay page without a payment fails the pay.
        assertEquals("[script] SdkPayCallback('error:支付失败')", has(play("tap ok_web_close"), "SdkPayCallback"));

        // An unknown product id fails with a toast explaining why.
        List<String> out = play(PAY + "p999");
        has(out, "[toast] 商品不存在");
        has(out, "[script] SdkPayCallback('error:支付失败')");

        // Empty last fields: the pay string comes short of its product, which fails the pay.
        assertEquals("[script] SdkPayCallback('error:支付失败')", has(play(PAY), "SdkPayCallback"));
        // Two orders were placed, for p6 and p999. The short pay line placed none.
        assertEquals(2, device.server.calls("pay/place_order").size());
    }

    @Test
    public void paidOrderSucceedsIsForgottenAndReachesTheTracker() throws Exception {
        register("alice", "pw1");
        play(PAY + "p6");
        // The server marks the stored order paid by its order number, and the "web" line then
        // reports success.
        device.server.markPaid(new OkPayOrderDBHandler(device.app).getAllPayOrder().get(0).getCno());
        has(play("web"), "[script] SdkPayCallback('finish:支付成功')");
        // A successful order is removed from the table.
        assertTrue(new OkPayOrderDBHandler(device.app).getAllPayOrder().isEmpty());
        // GDT: price x 100 x the pay weight of the manifest (2).
        has(GDTAction.EVENTS, "logAction PURCHASE {\"value\":1200");
    }

    @Test
    public void storedOrderKeepsEveryStoredField() {
        OkPayOrderDBHandler db = new OkPayOrderDBHandler(device.app);
        // The five nulls leave the unstored fields empty; only the fields read back below are
        // stored.
        OkPayEntity pay = new OkPayEntity("p30", "u1", "r2", "mage", "7", "ext", "s2", "二区", null, null, null, null, null,
                "300钻石礼包", "300钻石");
        assertTrue(db.insertPayOrder(new OkPayOrderEntity(pay, "u1", "OK9")));
        OkPayOrderEntity stored = db.getAllPayOrder().get(0);
        OkPayEntity back = stored.getOkPayEntity();
        assertEquals("u1 OK9", stored.getUid() + " " + stored.getCno());
        assertEquals("p30 u1 r2 mage 7 ext s2 二区 300钻石礼包 300钻石", String.join(" ", back.getProductid(), back.getUid(),
                back.getRoleid(), back.getRolename(), back.getRolelevel(), back.getExtradata(), back.getServerid(),
                back.getServerName(), back.getProductDesc(), back.getProductName()));
        // Delete returns true and leaves the table empty.
        assertTrue(db.deletePayOrder(stored));
        assertTrue(db.getAllPayOrder().isEmpty());
    }
}
