/*
 * Manages the windows the SDK adds over the game activity kept in Holder: a small floating icon,
 * and a full-screen menu that replaces the icon when it is tapped and gives it back on the back
 * key. Static fields hold the icon, its layout params and the menu, and every one of these methods
 * shares them. Other entry points open the user center with logout, a customer-service web page
 * and the red-bag screen. They also show the account and login-notice dialogs and send the game
 * report.
 */
package com.obmetro.sdk.utils.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.dialog.OkInfoDialog;
import com.obmetro.sdk.entity.request.GameReportRequest;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.model.common.CommonModel;
import com.obmetro.sdk.utils.AccountUtil;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.view.floatingwindow.FloatingWindowBigView;
import com.obmetro.sdk.view.window.WindowOffsetHelper;

import org.json.JSONObject;

/**
 * The SDK's windows over the game: the small floating icon a logged-in user taps for the menu
 * (FloatingWindowBigView), and what the menu opens.
 */
public class OkGameHelper {

    /**
     * The icon now added, or null after removeSmallWindow; its context tells which activity owns
     * it.
     */
    private static View smallWindow;
    /**
     * Built once and then reused, so the icon keeps its first computed position, even for later
     * activities.
     */
    private static WindowManager.LayoutParams smallParams;
    /**
     * The menu view now added, or null after removeBigWindow.
     */
    private static FloatingWindowBigView bigWindow;

    /**
     * Shows the small icon at the left edge of the game's content area, unless it is showing there.
     * A window of an earlier game activity went with that activity.
     */
    public static void createSmallWindow(Context context) {
        final Activity activity = Holder.getInstance().getActivity();
        // Returns early when there is no activity yet, or when the icon already belongs to this
        // activity; && binds tighter than ||. An icon of another activity is only replaced in the
        // field here.
        if (activity == null || smallWindow != null && smallWindow.getContext() == activity) {
            return;
        }
        if (smallParams == null) {
            WindowOffsetHelper helper = WindowOffsetHelper.create(activity);
            int[] origin = helper.getWindowOrigin();
            Rect content = helper.getContentRect();
            // FLAG_NOT_FOCUSABLE keeps key input with the game while the icon shows.
            smallParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            smallParams.gravity = Gravity.LEFT | Gravity.TOP;
            smallParams.x = origin[0];
            // For example, a window origin at (0, 0) and a content area 1080 pixels high put the
            // icon at x 0 and y 360.
            smallParams.y = origin[1] + content.height() / 3;
        }
        ImageView icon = new ImageView(activity);
        icon.setId(ResourceHelper.getId(activity, "ok_floating_small_icon"));
        icon.setImageResource(ResourceHelper.getDrawableId(activity, "ok_vip_icon"));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon goes away before the menu opens, and the menu is given the same
                // smallParams.
                removeSmallWindow(activity);
                openBigWindow(activity);
            }
        });
        // The icon is added through this activity's window manager, so it belongs to that
        // activity's window.
        activity.getWindowManager().addView(icon, smallParams);
        smallWindow = icon;
    }

    private static void removeSmallWindow(Activity activity) {
        // getParent is null once the view is out of its window, so removeView is skipped then; the
        // field is cleared either way.
        if (smallWindow != null && smallWindow.getParent() != null) {
            activity.getWindowManager().removeView(smallWindow);
        }
        smallWindow = null;
    }

    /**
     * The menu opens where the icon was; back closes it and brings the icon back.
     */
    private static void openBigWindow(final Activity activity) {
        bigWindow = new FloatingWindowBigView(activity, smallParams);
        bigWindow.setFocusableInTouchMode(true);
        bigWindow.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The menu closes only on the key's ACTION_UP, and returning true for both down
                // and up keeps the back key from the game.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    removeBigWindow(activity);
                    createSmallWindow(activity.getApplicationContext());
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Unlike the icon, this window has no flags and so can take focus, which requestFocus then
        // gives it so the back key reaches the listener.
        activity.getWindowManager().addView(bigWindow, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT));
        bigWindow.requestFocus();
    }

    public static void removeBigWindow(Activity activity) {
        if (bigWindow != null && bigWindow.getParent() != null) {
            activity.getWindowManager().removeView(bigWindow);
        }
        bigWindow = null;
    }

    /**
     * The user's name and id, and the logout that the game learns of through its logout listener.
     */
    public static void openUserCenter(final Activity activity) {
        // The menu is closed before the dialog shows.
        removeBigWindow(activity);
        final Dialog dialog = new Dialog(activity, ResourceHelper.getStyleId(activity, "ok_dialog"));
        dialog.setContentView(ResourceHelper.getLayoutId(activity, "ok_user_center_dialog"));
        ((TextView) dialog.findViewById(ResourceHelper.getId(activity, "ok_uc_name"))).setText("账号：" + DataCacheHandler.getUserName());
        ((TextView) dialog.findViewById(ResourceHelper.getId(activity, "ok_uc_uid"))).setText("ID：" + DataCacheHandler.getUserId());
        dialog.findViewById(ResourceHelper.getId(activity, "ok_uc_logout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs in this order: the dialog closes, the icon goes, then
                // DataCacheHandler.logout runs.
                dialog.dismiss();
                removeSmallWindow(activity);
                DataCacheHandler.logout();
            }
        });
        dialog.show();
    }

    /**
     * The customer-service page of the init config.
     */
    public static void openCustomerService(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(ResourceHelper.getLayoutId(activity, "ok_web_dialog"));
        WebView webView = (WebView) dialog.findViewById(ResourceHelper.getId(activity, "ok_web_view"));
        webView.setWebViewClient(new WebViewClient());
        // The url comes from the cached init config, so it depends on init having stored it.
        webView.loadUrl(DataCacheHandler.getInstance().getCustomerServiceUrl());
        dialog.findViewById(ResourceHelper.getId(activity, "ok_web_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void openRedBag(Activity activity) {
        removeBigWindow(activity);
        // The red-bag screen is built on the UI thread by OpenRedBagRunnable.
        activity.runOnUiThread(new OpenRedBagRunnable(activity));
    }

    public static void showGameAccountDialog(Activity activity) {
        new OkInfoDialog(activity, "您的游戏账号：" + AccountUtil.getLastAccount(activity) + "\nID："
                + AccountUtil.getAccountId(activity), (OkCallBackEcho) null).show();
    }

    /**
     * The login notice; after it, the game account dialog.
     */
    public static void handleLoginExtra(Activity activity, JSONObject notice) {
        // An empty or missing content shows nothing, so the account dialog that follows the notice
        // is skipped too.
        if (TextUtils.isEmpty(notice.optString("content"))) {
            return;
        }
        OkInfoDialog dialog = new OkInfoDialog(activity, notice.optString("title") + "\n" + notice.optString("content"),
                (OkCallBackEcho) null);
        // After the notice is dismissed, the listener shows the game account dialog, but only for
        // the okgame platform and only when a uid is stored.
        dialog.setOnDismissListener(new LoginNoticeDismissListener(activity));
        dialog.show();
    }

    public static void reportGameData(Activity activity) {
        // The report is sent with no presenter to receive its outcome.
        new CommonModel(null, new GameReportRequest(activity));
    }
}
