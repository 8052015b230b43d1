/* Stand-in for the Cocos2d-x engine's script bridge (not the real library): stands for the script VM by printing and recording each evaluated string. */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> EVALS = new CopyOnWriteArrayList<>();

    public static int evalString(String value) {
        System.out.println("[script] " + value);
        EVALS.add(value);
        return 0;
    }
}
