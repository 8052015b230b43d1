/*
 * Stand-in for the Android device and the Cocos engine's script side (test scope, not part of the
 * app): under Robolectric it launches the game's launcher activity with the platform server
 * stand-in up on this machine, runs the script's bridge calls the way the engine's jsb reflection
 * does (XYBridge.METHOD(ARG) on the UI thread), plays the user's actions on the topmost window,
 * runs the main looper until the app is quiet, and prints what came back.
 */
package com.obmetro.standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obmetro.sdk.utils.helper.MetadataHelper;
import com.obmetro.standin.platform.PlatformServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.XYBridge;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    public final PlatformServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    public AppActivity activity;
    private ActivityController<AppActivity> controller;
    private final List<String> output = new ArrayList<>();
    private int evals, toasts, dialogs;
    private final List<View> windows = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered, reported;
    private Map<String, Long> files = new HashMap<>();

    /** The platform server's address that the app uses. */
    public final String serverUrl;

    /**
     * The platform server stand-in on the port of the manifest's server setting, started clean.
     */
    public Device() {
        this(PlatformServer.start(URI.create(MetadataHelper.getServerUrl(RuntimeEnvironment.getApplication())).getPort()));
    }

    /**
     * That platform server stand-in, started clean, with the installed app's server setting pointed
     * at it.
     */
    public Device(PlatformServer server) {
        this.server = server;
        server.reset();
        serverUrl = "http://127.0.0.1:" + server.port() + "/";
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("OK_SERVER_URL", "x" + serverUrl);
    }

    /** Launches the game's launcher activity. */
    public List<String> start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        return settle(null);
    }

    /** Leaves the game and launches it again; the install's data stays. */
    public List<String> restart() {
        controller.pause().stop().destroy();
        // As the system does, the windows that the activity opened go with it.
        WindowManagerGlobal.getInstance().closeAll(activity.getActivityToken(), "Activity", "destroy");
        return start();
    }

    /** The user leaves the game for another app, such as the settings, and comes back. */
    public List<String> leaveAndReturn() {
        controller.pause().resume();
        return settle(null);
    }

    /** The game gets a new intent, as when a notification opens it again. */
    public List<String> newIntent(Intent intent) {
        controller.newIntent(intent);
        return settle(null);
    }

    /** Runs one session line and returns what came back. */
    public List<String> run(String line) throws Exception {
        String[] words = line.trim().split(" ", 3);
        String cmd = words[0];
        String arg = words.length > 1 ? line.trim().substring(cmd.length() + 1) : "";
        switch (cmd) {
            case "type":
                EditText edit = editText(find(words[1]));
                edit.setText(words.length > 2 ? words[2] : "");
                break;
            case "tap":
                find(words[1]).performClick();
                break;
            case "back":
                back();
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(arg.isEmpty() ? 3 : Long.parseLong(arg), TimeUnit.SECONDS);
                break;
            case "allow":
            case "deny":
            case "deny!":
                answerPermissions(Arrays.asList(arg.split(" ")), cmd.equals("allow"), cmd.equals("deny!"));
                break;
            case "web":
                followPage();
                break;
            case "restart":
                return restart();
            default:
                Method method = XYBridge.class.getMethod(cmd, String.class);
                Object result = method.invoke(null, arg);
                if (method.getReturnType() != void.class) {
                    print("[return] " + result);
                }
        }
        return settle(arg.startsWith("/") ? new File(arg) : null);
    }

    /** Runs the main looper until nothing happened for a while, then reports what came back. */
    List<String> settle(File extraFile) {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20000;
        while (System.currentTimeMillis() - quietSince < 100 && System.currentTimeMillis() < deadline) {
            if (!shadowOf(Looper.getMainLooper()).isIdle() || server.busy()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        report(extraFile);
        List<String> result = new ArrayList<>(output);
        output.clear();
        return result;
    }

    private void report(File extraFile) {
        List<String> evaluated = Cocos2dxJavascriptJavaBridge.EVALS;
        for (; evals < evaluated.size(); evals++) {
            output.add("[script] " + evaluated.get(evals));
        }
        List<Toast> shownToasts = shadowOf(app).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            print("[toast] " + shadowOf(shownToasts.get(toasts)).getTextOfLatestToast());
        }
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        for (; dialogs < shownDialogs.size(); dialogs++) {
            print("[dialog] " + texts(shownDialogs.get(dialogs).getWindow().getDecorView()));
        }
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!windows.contains(root) && dialogOf(root) == null && root != activity.getWindow().getDecorView()) {
                print("[window] " + texts(root));
            }
        }
        windows.clear();
        windows.addAll(WindowManagerGlobal.getInstance().getWindowViews());
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) print("[activity] " + intent.getAction() + " " + intent.getDataString());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered && request != reported) {
            print("[permission] asks " + String.join(" ", request.requestedPermissions));
        }
        reported = request;
        Map<String, Long> now = new HashMap<>();
        scan(app.getFilesDir(), now);
        scan(Environment.getExternalStorageDirectory(), now);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), now);
        if (extraFile != null) scan(extraFile, now);
        for (Map.Entry<String, Long> file : now.entrySet()) {
            if (!file.getValue().equals(files.get(file.getKey()))) {
                print("[file] " + file.getKey() + " (" + new File(file.getKey()).length() + " bytes)");
            }
        }
        files = now;
    }

    private static void scan(File file, Map<String, Long> into) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) scan(child, into);
        } else if (file.isFile()) {
            into.put(file.getAbsolutePath(), file.lastModified() * 31 + file.length());
        }
    }

    private void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    /** The visible texts of a window, " | " between them; a clickable view without text by its id. */
    public static String texts(View view) {
        List<String> parts = new ArrayList<>();
        collect(view, parts);
        return String.join(" | ", parts);
    }

    private static void collect(View view, List<String> parts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            parts.add(((TextView) view).getText().toString());
        } else if (view.isClickable() && !(view instanceof ViewGroup) && view.getId() != View.NO_ID) {
            parts.add("#" + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), parts);
            }
        }
    }

    /** The view of that id name in the topmost window that holds one. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        throw new IllegalStateException("no view " + idName + " on screen");
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Dialog dialogOf(View root) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().getDecorView() == root) return dialog;
        }
        return null;
    }

    /** The window that gets the keys: the topmost one that can take focus. */
    private View focusedWindow() {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i > 0; i--) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) roots.get(i).getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return roots.get(i);
        }
        return roots.get(0);
    }

    private void back() {
        View top = focusedWindow();
        Dialog dialog = dialogOf(top);
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top == activity.getWindow().getDecorView()) {
            activity.onBackPressed();
        } else {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /**
     * Answers the system's pending permission request: all allowed, or the named ones denied, for
     * good ("don't ask again") when forGood.
     */
    private void answerPermissions(List<String> denied, boolean allowAll, boolean forGood) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        answered = request;
        String[] permissions = request.requestedPermissions;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            boolean deny = !allowAll && (denied.contains(permissions[i]) || denied.contains(permissions[i].replace("android.permission.", "")));
            if (deny) {
                results[i] = PackageManager.PERMISSION_DENIED;
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[i], !forGood);
            } else {
                shadowOf(app).grantPermissions(permissions[i]);
            }
        }
        // Delivered as the system delivers it, which also ends the activity's pending request.
        Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(activity, request.requestCode, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The topmost web page is loaded as a browser would, and its redirect followed. */
    private void followPage() throws Exception {
        WebView webView = null;
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0 && webView == null; i--) {
            webView = findWebView(roots.get(i));
        }
        String url = shadowOf(webView).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            Matcher refresh = Pattern.compile("url=([^\"]+)\"").matcher(scanner.useDelimiter("\\A").next());
            if (refresh.find() && !shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, refresh.group(1).trim())) {
                webView.loadUrl(refresh.group(1).trim());
            }
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
