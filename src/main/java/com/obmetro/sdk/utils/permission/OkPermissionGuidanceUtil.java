/*
 * Requests Android runtime permissions through PermissionRequester and reports the outcome to an
 * OkPermissionCallBack. requestOkBasePermission picks the permission list and hands it to
 * whitRequest. On an ordinary denial, whitRequest shows a tip dialog and asks again. On a
 * permanent denial it either calls back at once or, when ifSuccessfulReturn is true, shows
 * GuidanceDialogFragment. That fragment gets the denied list and callback through static fields
 * set by showGotoSetting, and re-checks them in onResume when the user comes back from settings.
 */
package com.obmetro.sdk.utils.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obmetro.sdk.callback.OkPermissionCallBack;
import com.obmetro.sdk.dialog.OkInfoDialog;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.SettingsLauncher;

import java.util.List;

public class OkPermissionGuidanceUtil {

    /**
     * Always passes false for ifSuccessfulReturn, so for these base permissions a permanent denial
     * still ends in onPermission rather than the settings guidance.
     */
    public static void requestOkBasePermission(Activity activity, final OkPermissionCallBack back) {
        PermissionRequester.setDebugMode(false);
        String[] permission;
        // When PermissionCompat reports that READ_PHONE_STATE is skipped, it is told so and only
        // storage is requested; otherwise both permissions are requested together.
        if (PermissionCompat.isReadPhoneStateSkipped()) {
            PermissionCompat.onReadPhoneStateSkipped();
            permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            permission = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        whitRequest(activity, permission, back, false);
    }

    /**
     * onPermission fires when every listed permission is granted, and, with ifSuccessfulReturn
     * false, also when one is denied for good. A partial grant with nothing denied for good
     * triggers no callback here.
     */
    public static void whitRequest(final Activity activity, String[] permission, final OkPermissionCallBack back, final boolean ifSuccessfulReturn) {
        PermissionRequester.with(activity).permission(permission).request(new PermissionCallback() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                if (all) {
                    back.onPermission();
                    OkLogger.d("获取权限成功");
                }
            }

            @Override
            public void noPermission(final List<String> denied, boolean quick) {
                // quick marks a permanent denial, as the logs state. Only when ifSuccessfulReturn
                // is true does the user get the tip dialog and then the settings fragment, which
                // calls onPermission once the user has granted them.
                if (quick) {
                    OkLogger.d("被永久拒绝授权，请手动授予存储权限");
                    OkLogger.d("被永久拒绝授权: " + denied);
                    if (ifSuccessfulReturn) {
                        new OkInfoDialog(activity, ResourceHelper.getString(activity, "ok_dialog_request_no_permission_tip"), new OkInfoDialog.onClickListener() {
                            @Override
                            public void clickCallback() {
                                GuidanceDialogFragment.showGotoSetting(activity, denied, back);
                            }
                        }).show();
                    } else {
                        // Otherwise a permanent denial still calls onPermission, so the caller goes
                        // on without those permissions.
                        back.onPermission();
                    }
                } else {
                    // An ordinary denial re-runs whitRequest with only the denied permissions and
                    // the same flag once the tip is clicked, so the prompt repeats until
                    // everything is granted or something is denied for good.
                    new OkInfoDialog(activity, ResourceHelper.getString(activity, "ok_dialog_request_permission_tip"), new OkInfoDialog.onClickListener() {
                        @Override
                        public void clickCallback() {
                            whitRequest(activity, denied.toArray(new String[0]), back, ifSuccessfulReturn);
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * 前往设置的dialog
     */
    @SuppressLint("ValidFragment")
    public static class GuidanceDialogFragment extends DialogFragment {
        /**
         * Written only by showGotoSetting and read in onResume; being static, each call replaces
         * the values every instance sees.
         */
        private static List<String> permissions;
        private static OkPermissionCallBack callBack;

        /**
         * Private, so instances come only from showGotoSetting, which fills the static fields
         * before the fragment is shown.
         */
        private GuidanceDialogFragment() {
        }

        public static void showGotoSetting(Activity activity, List<String> needPermission, OkPermissionCallBack mCallBack) {
            permissions = needPermission;
            callBack = mCallBack;
            GuidanceDialogFragment fragment = new GuidanceDialogFragment();
            // Not cancelable, so back presses and outside touches do not close it.
            fragment.setCancelable(false);
            fragment.show(activity.getFragmentManager(), "showGotoSetting");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The positive button gets a null listener here because its real handler is attached
            // in onShow below.
            final AlertDialog dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setCancelable(false).setTitle("权限申请").setMessage("权限被拒绝，请前往设置－>权限管理，设置允许后才能正常运行游戏").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // After this handler returns, AlertDialog closes itself as it does for any
                    // button listener set through the builder.
                    SettingsLauncher.launch(getActivity());
                }
            }).setPositiveButton("去设置", null).create();

            // getButton returns the button once the dialog is shown, and a View.OnClickListener
            // set on it replaces the built-in handler, so tapping "去设置" opens permission settings
            // without closing the dialog.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionRequester.gotoPermissionSettings(getActivity());
                        }
                    });
                }
            });

            return dialog;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Runs when the dialog first appears and again when the user returns from settings.
            // Any permission still denied returns early and keeps the dialog open. For example,
            // with phone state granted but storage denied, nothing happens. Below API 23 nothing
            // is checked, so the dialog is never dismissed here.
            if (callBack != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : permissions) {
                    if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                        return;
                    }
                }
                callBack.onPermission();
                dismiss();
            }
        }
    }
}
