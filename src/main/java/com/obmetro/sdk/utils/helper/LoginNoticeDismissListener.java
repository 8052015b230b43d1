/*
 * After a notice dialog closes, opens the game-account dialog for the held Activity. It does so
 * only when the OK_PLATFORM meta-data equals the literal compared in onDismiss and a non-empty
 * account id is stored.
 */
package com.obmetro.sdk.utils.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.obmetro.sdk.utils.AccountUtil;

final class LoginNoticeDismissListener implements DialogInterface.OnDismissListener {
    LoginNoticeDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        String accountUid = AccountUtil.getAccountId(activity);
        if (MetadataHelper.getOKPlatform(activity).equals("okgame") && !TextUtils.isEmpty(accountUid)) {
            OkGameHelper.showGameAccountDialog(activity);
        }
    }

    final Activity activity;
}
