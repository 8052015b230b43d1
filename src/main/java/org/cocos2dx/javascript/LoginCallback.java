/*
 * Handles the result of the SDK login begun by LoginRunnable. On success it records the uid and
 * flags on the owning XYSdk and passes a joined login string to the GL thread; on failure it only
 * shows a toast.
 */
package org.cocos2dx.javascript;

import android.widget.Toast;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.response.ResponseLoginData;

import org.cocos2dx.lib.Cocos2dxHelper;

class LoginCallback implements OkCallBackEcho<ResponseLoginData> {

    final LoginRunnable runnable;

    LoginCallback(LoginRunnable run) {
        runnable = run;
    }

    @Override
    public void onSuccess(ResponseLoginData responseLoginData) {
        String uid = responseLoginData.getUid();
        String time = responseLoginData.getTime();
        String vsign = responseLoginData.getVsign();

        // The fields are joined as uid, vsign, time: uid "42", vsign "ab" and time "9" give
        // "42~v~ab~v~9".
        String str = uid + XYSdk.SEG;
        str += vsign + XYSdk.SEG;
        str += time;

        runnable.owner.sdkUID = uid;
        runnable.owner.reLoginByLogout = false;
        // This is null-safe: only the exact flag "true" enables the back-key exit dialog.
        runnable.owner.keyBackEnable = "true".equals(runnable.loginFlag);

        Cocos2dxHelper.runOnGLThread(new LoginCallbackRunnable(this, str));
    }

    @Override
    public void onFail() {
        Toast.makeText(runnable.owner.getContext(), "登录失败", Toast.LENGTH_SHORT).show();
    }
}
