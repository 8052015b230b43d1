package com.obmetro.standin;

import com.obmetro.standin.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A test is one install of the game: it starts on the Android host with the platform stand-in up,
 * and plays session lines as a user and the script do.
 */
@RunWith(AppProcessRunner.class)
public abstract class GameTest {

    protected Device device;

    @Before
    public void launch() {
        // Each install gets a platform server of its own, so no other install's connections reach it.
        device = new Device(PlatformServer.startNew());
        startGame();
    }

    @After
    public void end() {
        device.server.stop();
    }

    /** Starts the game; a test that needs another start overrides it. */
    protected void startGame() {
        device.start();
    }

    protected List<String> play(String... lines) throws Exception {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.addAll(device.run(line));
        }
        return out;
    }

    /** Allows the permissions, then registers that account through the login dialog and closes the notices. */
    protected List<String> register(String name, String password) throws Exception {
        List<String> out = play("allow", "sdkLogin true", "type ok_login_account " + name, "type ok_login_password " + password,
                "tap ok_register_btn");
        out.addAll(play("back", "back"));
        return out;
    }

    /** Sets a manifest meta-data value of the installed app (MetadataHelper drops its first character). */
    protected void meta(String key, String value) {
        shadowOf(device.app.getPackageManager()).getInternalMutablePackageInfo(device.app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    protected static String has(List<String> out, String text) {
        for (String line : out) {
            if (line.contains(text)) return line;
        }
        fail("no \"" + text + "\" in " + out);
        return null;
    }

    protected static void hasNo(List<String> out, String text) {
        for (String line : out) {
            assertTrue("unexpected " + line, !line.contains(text));
        }
    }
}
