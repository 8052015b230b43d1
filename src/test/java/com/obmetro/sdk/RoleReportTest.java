/*
 * Tests the role report line the script sends: "sdkReport" with eleven fields joined by "~v~". It
 * checks that each report reaches the platform's role/report call, that it lands as one row per
 * role in the local role table, and that it adds entries to CY.EVENTS. Each test first registers
 * an account through GameTest.register, so every report carries uid 10001. A malformed report
 * changes neither the server nor the table, and a rebate upload follows a report only while the
 * rebate id meta value is set.
 */
package com.obmetro.sdk;

import android.database.Cursor;

import com.cy.data.CY;
import com.obmetro.sdk.utils.helper.OkDataBaseOpenHelper;
import com.obmetro.standin.GameTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class RoleReportTest extends GameTest {

    /** Type, role id, role name, level, zone id, zone name, vip, currency, power, balance, created. */
    private static String report(String type, String level) {
        // Only type and level vary. The rest stays fixed: role r1 named hero, zone s1, vip 2,
        // currency 100, power 50, balance 9 and create time 1700000000, which is why the expected
        // map below can list them literally.
        return "sdkReport " + type + "~v~r1~v~hero~v~" + level + "~v~s1~v~一区~v~2~v~100~v~50~v~9~v~1700000000";
    }

    @Test
    public void reportsReachThePlatformTheRoleTableAndTheTracker() throws Exception {
        // The meta value loses its first character when read, so the SDK name becomes
        // "CY996WanSDK". The restart runs the start again with that value in place.
        meta("OK_ADSDK_NAME", "xCY996WanSDK");
        device.restart();
        register("alice", "pw1");
        // Drops the events left by start and registration, so only the three reports' events are
        // counted below.
        CY.EVENTS.clear();
        // Types 1, 6 and 2 at levels 1, 2 and 2. The server records create, login, login, while
        // the event list gets createRole, roleUpLevel, enterGame.
        play(report("1", "1"), report("6", "2"), report("2", "2"));

        List<Map<String, String>> reports = device.server.calls("role/report");
        assertEquals(3, reports.size());
        // Type 1 is sent as "create". The report's currency 100 and power 50 go to their own keys
        // even though the map lists power first.
        assertEquals("{type=create, uid=10001, role_id=r1, role_name=hero, role_level=1, server_id=s1, server_name=一区, "
                + "vip_level=2, power=50, currency=100, balance=9, role_create_time=1700000000}", reports.get(0).toString());
        assertEquals("login 2 login 2", reports.get(1).get("type") + " " + reports.get(1).get("role_level") + " "
                + reports.get(2).get("type") + " " + reports.get(2).get("role_level"));

        Cursor rows = new OkDataBaseOpenHelper(device.app).getReadableDatabase()
                .rawQuery("SELECT roleid, roleLevel, uid FROM OK_ROLE_INFO_TABLE", null);
        // Three reports for role r1 leave a single row, holding the last level, 2, and the uid of
        // the logged-in account.
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("r1 2 10001", rows.getString(0) + " " + rows.getString(1) + " " + rows.getString(2));

        List<String> roleEvents = new ArrayList<>();
        // Keeps only events that mention role r1, cut to their first word, the event name.
        for (String event : CY.EVENTS) {
            if (event.contains(" id=r1")) roleEvents.add(event.substring(0, event.indexOf(' ')));
        }
        assertEquals("[createRole, roleUpLevel, enterGame]", roleEvents.toString());
    }

    @Test
    public void rebateDataIsUploadedOnceWhenItsIdIsSet() throws Exception {
        register("alice", "pw1");
        play(report("1", "12"), report("2", "13"));
        // Reports at levels 12 and 13 give one rebate upload, and it carries the first report's
        // level, 12.
        assertEquals(1, device.server.calls("rebate/upload").size());
        assertEquals("12", device.server.calls("rebate/upload").get(0).get("role_level"));
    }

    @Test
    public void noRebateUploadWithoutItsId() throws Exception {
        // Read as "null" once its first character is dropped. The role report still goes out, but
        // no rebate upload follows.
        meta("OK_RB_HID", "xnull");
        register("alice", "pw1");
        play(report("1", "12"));
        assertEquals(1, device.server.calls("role/report").size());
        assertEquals(0, device.server.calls("rebate/upload").size());
    }

    @Test
    public void malformedReportsChangeNothing() throws Exception {
        register("alice", "pw1");
        // The first line has type "x" where a number belongs. The second stops after three of its
        // eleven fields.
        play("sdkReport x~v~r1~v~hero~v~1~v~s1~v~一区~v~2~v~100~v~50~v~9~v~1700000000", "sdkReport 1~v~r1~v~hero");
        assertEquals(0, device.server.calls("role/report").size());
        assertEquals(0, new OkDataBaseOpenHelper(device.app).getReadableDatabase()
                .rawQuery("SELECT * FROM OK_ROLE_INFO_TABLE", null).getCount());
    }
}
