/*
 * Runs on the GL thread and passes the joined login string to the script function SdkLoginCallback
 * as one single-quoted string literal.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class LoginCallbackRunnable implements Runnable {

    final LoginCallback callback;

    final String loginInfo;

    LoginCallbackRunnable(LoginCallback cb, String info) {
        callback = cb;
        loginInfo = info;
    }

    @Override
    public void run() {
        Cocos2dxJavascriptJavaBridge.evalString("SdkLoginCallback('" + loginInfo + "')");
    }
}
