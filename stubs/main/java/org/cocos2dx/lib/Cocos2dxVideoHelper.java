/* Stand-in for the game's customised Cocos2d-x video helper (not the real library): records each skip-button request. */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxVideoHelper {

    public static final List<Integer> SKIP_BUTTONS = new CopyOnWriteArrayList<>();

    public static void addSkipButton(int n) {
        SKIP_BUTTONS.add(n);
        System.out.println("[video] skip button " + n);
    }
}
