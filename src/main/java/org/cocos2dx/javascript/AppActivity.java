/*
 * Forwards each activity lifecycle callback, result and configuration event to SDKWrapper. The
 * order around super follows the lifecycle direction. On create, start, resume and restart the
 * engine runs first and the SDK after. On pause, stop and destroy the SDK runs first, while the
 * activity is still in its earlier state.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: the engine activity, with every lifecycle call and the back key
 * handed to the SDK bridges through SDKWrapper.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come before every other forward, since it fills SDKWrapper's bridge list;
        // calls that reach the wrapper before it go to no bridge.
        SDKWrapper.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKWrapper.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        // The bridges see the pause before the engine does, so they can still act on a fully
        // resumed activity.
        SDKWrapper.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        SDKWrapper.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        // Forwarded before super.onDestroy so the bridges release their work while the activity is
        // still valid.
        SDKWrapper.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code reaches the bridges, including ones the engine used, so each bridge
        // must ignore codes it did not send.
        SDKWrapper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKWrapper.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The game stays open; the SDK decides whether to offer the exit dialog.
        SDKWrapper.getInstance().onKeyBack();
    }
}
