/*
 * Runs the same player journey once per ad tracker and compares, in order, the exact calls
 * recorded in that library's EVENTS list. The test method name chooses the tracker: startGame sets
 * OK_ADSDK_NAME to x plus that name before the device starts, so a name the SDK does not know, as
 * in NoSuchSDK, selects no tracker. Each expectation shows only the journey steps that tracker
 * maps. For example, the KS expectation holds role create and upgrade from the reports but none of
 * the four analytics calls.
 */
package com.obmetro.common.plugin;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.cy.data.CY;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.obmetro.sdk.utils.helper.OkPayOrderDBHandler;
import com.obmetro.standin.GameTest;
import com.qq.gdt.action.GDTAction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrackerTest extends GameTest {

    @Rule
    public TestName test = new TestName();

    /** Each test starts a fresh install with the tracker its name gives. */
    @Override
    protected void startGame() {
        // Set before device.start so the game reads it as it starts; for OkGDTActionSDK the value
        // becomes xOkGDTActionSDK.
        meta("OK_ADSDK_NAME", "x" + test.getMethodName());
        device.start();
    }

    /** Start, register, a paid order of 6.00, three role reports and the four analytics calls. */
    private String journey(List<String> events) throws Exception {
        register("alice", "pw1");
        play("sdkPay s1~v~一区~v~r1~v~hero~v~6~v~cb~v~err~v~ext1~v~G100~v~pid~v~12~v~3~v~0~v~p6");
        // The order number is made at pay time, so it is read back from the local order table in
        // order to mark that order paid on the server.
        String cno = new OkPayOrderDBHandler(device.app).getAllPayOrder().get(0).getCno();
        device.server.markPaid(cno);
        play("web");
        for (String type : new String[]{"1", "6", "2"}) {
            play("sdkReport " + type + "~v~r1~v~hero~v~12~v~s1~v~一区~v~2~v~100~v~50~v~9~v~1700000000");
        }
        play("startAnalytics", "stopAnalytics", "onProfileSignIn 10001", "onProfileSignOff 10001");
        // Replacing the generated order number with CNO keeps the expected strings fixed across
        // runs, as in the partner_order_id entry of CY996WanSDK.
        return events.toString().replace(cno, "CNO");
    }

    /** No tracker of that name: every event is a quiet no-op. */
    @Test
    public void NoSuchSDK() throws Exception {
        // Any EVENTS list serves here, since nothing should be recorded; the loop then checks that
        // the server received only the ad SDK's own events.
        assertEquals("[]", journey(GDTAction.EVENTS));
        for (java.util.Map<String, String> dot : device.server.calls("ad/dot")) {
            assertTrue(dot.get("event").startsWith("OkAdSDK"));
        }
    }

    @Test
    public void BaiDuActionSDK() throws Exception {
        assertEquals("[init 12345 bdsecret, setPrintLog true, setPrivacyStatus 1, logAction startApp, setOaid oaid-0, "
                + "setActivateInterval 7, setOaid oaid-0, logAction REGISTER, setOaid oaid-0, logAction PURCHASE {\"purchase_money\":600}, "
                + "logAction resumeApp, logAction pauseApp, logAction setUserUniqueID {\"UserId\":\"10001\"}, "
                + "logAction setUserUniqueID {\"UserId\":\"\"}]", journey(BaiduAction.EVENTS));
    }

    @Test
    public void OkGDTActionSDK() throws Exception {
        assertEquals("[init 1110001 gdtsecret, logAction START_APP, logAction REGISTER, logAction PURCHASE {\"value\":1200}, "
                + "logAction START_APP, setUserUniqueId 10001, setUserUniqueId ]", journey(GDTAction.EVENTS));
    }

    @Test
    public void OkKSActionSDK() throws Exception {
        // This tracker records role creation and upgrade from the reports, and none of the start,
        // stop, sign-in or sign-off calls.
        assertEquals("[init appId=ks297 appName=bzjxy appChannel=297 enableDebug=false oaid=oaid-0, onAppActive, onRegister, "
                + "onPay 6.0, onGameCreateRole hero, onGameUpgradeRole 12]", journey(TurboAgent.EVENTS));
    }

    @Test
    public void OkUcActionSDK() throws Exception {
        assertEquals("[init appID=uc297 appName=bzjxy appChannel=okgame, getOaid, onLaunchApp, onLaunchApp, "
                + "onEvent register success=true type=r2, onEvent pay success=true amount=6.0]", journey(GismSDK.EVENTS));
    }

    @Test
    public void TouTiaoActionSDK() throws Exception {
        // The final entries show sign-in passing 10001 and sign-off clearing the id to an empty
        // value.
        assertEquals("[init tt297 okgame uriConfig=0 play=true ab=true autoStart=true, setOaidObserver, onEventV3 startApp, "
                + "onEventV3 active_app, onEventRegister okgame true, onEventPurchase null null null 1 null null true 6, onResume, "
                + "onPause, setUserUniqueID 10001, setUserUniqueID ]", journey(AppLog.EVENTS));
    }

    @Test
    public void CY996WanSDK() throws Exception {
        // The pay entry carries the order number, shown as CNO after journey's replacement, and
        // the empty partner_uid in the last login comes from onProfileSignOff.
        assertEquals("[start  oaid-0, pay {extendsion=ext1, money=6.0, partner_order_id=CNO, partner_uid=10001, product_desc=null, "
                + "product_id=p6, product_name=null, role_id=r1, role_level=12, role_name=hero, server_id=s1}, "
                + "createRole id=r1 name=hero level=12 serverId=s1 serverName=一区, roleUpLevel id=r1 name=hero level=12 serverId=s1 "
                + "serverName=一区, enterGame id=r1 name=hero level=12 serverId=s1 serverName=一区, onResume, onPause, "
                + "login {partner_uid=10001}, login {partner_uid=}]", journey(CY.EVENTS));
    }
}
