/*
 * Starts the SDK login on the UI thread; its LoginCallback reads this runnable's owner and login
 * flag.
 */
package org.cocos2dx.javascript;

class LoginRunnable implements Runnable {

    final XYSdk owner;
    final String loginFlag;

    LoginRunnable(XYSdk sdk, String flagStr) {
        owner = sdk;
        loginFlag = flagStr;
    }

    @Override
    public void run() {
        owner.sdk.login(owner.getActivity(), new LoginCallback(this));
    }
}
