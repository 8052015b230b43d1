/*
 * The host's start command (test scope, not part of the app): launches the game on the Android
 * stand-in (Robolectric) and plays a session file, one line at a time, printing each line and what
 * came back. Run it with: mvn -q test -Dtest=Host -Dsession=FILE
 */
package com.obmetro.standin;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(AppProcessRunner.class)
public class Host {

    @Test
    public void play() throws Exception {
        Device device = new Device();
        System.out.println("> (start)");
        device.start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("session")), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            device.run(line);
        }
    }
}
