/*
 * Works out where a game window's visible area starts and how large its usable content is after
 * device-specific insets. create picks a subclass by brand, and each subclass supplies getInsets
 * as {left, top, right, bottom}. Subclasses can build these insets from the helpers for status bar
 * visibility, status bar height and notch metadata. getContentRect subtracts the insets from the
 * visible display frame and returns a rect based at 0,0.
 */
package com.obmetro.sdk.view.window;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.obmetro.sdk.utils.DeviceUtil;
import com.obmetro.sdk.utils.helper.MetadataHelper;

import java.lang.reflect.Field;

/**
 * 窗口偏移助手
 */
public abstract class WindowOffsetHelper {

    protected Activity activity;

    public WindowOffsetHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 根据设备参数构造窗口偏移助手
     */
    public static WindowOffsetHelper create(Activity activity) {
        // Checks run in this order and the first match wins; any other brand gets
        // DefaultWindowHelper.
        if (DeviceUtil.isHuawei()) {
            return new HuaweiWindowHelper(activity);
        } else if (DeviceUtil.isOppo()) {
            return new OppoWindowHelper(activity);
        } else if (DeviceUtil.isVivo()) {
            return new VivoWindowHelper(activity);
        } else if (DeviceUtil.isMeizu()) {
            return new MeizuWindowHelper(activity);
        } else {
            return new DefaultWindowHelper(activity);
        }
    }


    /**
     * 获取窗口偏移量
     *
     * @return 返回数组x占整个窗口的x坐标偏移量，y占整个窗口的y坐标偏移量
     */
    public int[] getWindowOrigin() {
        // Takes the visible display frame's top-left corner; a frame from (0,63) to (1080,1920)
        // gives {0, 63}.
        int[] windowOrigin = new int[2];
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        windowOrigin[0] = rect.left;
        windowOrigin[1] = rect.top;
        return windowOrigin;
    }

    /**
     * 获取窗口内嵌参数
     */
    public abstract int[] getInsets();

    /**
     * 状态栏是否显示
     */
    protected boolean isStatusBarShown() {
        int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        // True unless SYSTEM_UI_FLAG_FULLSCREEN is set on the decor view.
        return (systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    protected int getStatusBarHeight() {
        Class<?> c;
        Object obj;
        Field field;
        int height = 0;
        try {
            // Reads the framework's internal status_bar_height dimen id by reflection. Any
            // exception along the way is printed and the height stays 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            int heightId = (Integer) field.get(obj);
            height = activity.getResources().getDimensionPixelSize(heightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * The notch's insets {left, top, right, bottom}: the status bar's height on the side the
     * notch.config meta-data names, when the app declares notch support.
     */
    protected int[] getNotchInsets() {
        // Java zero-fills the array, so right and bottom are always 0 and all four are 0 without
        // notch support. Both flags can be set, giving the status bar height on both left and top.
        int[] insets = new int[4];
        if (MetadataHelper.hasNotchSupport(activity)) {
            if (MetadataHelper.isLandscapeNotch(activity)) {
                insets[0] = getStatusBarHeight();
            }
            if (MetadataHelper.isPortraitNotch(activity)) {
                insets[1] = getStatusBarHeight();
            }
        }
        return insets;
    }

    /**
     * 获取窗口偏移参数
     */
    public Rect getContentRect() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int[] insets = getInsets();
        int insetLeft = insets[0];
        int insetTop = insets[1];
        int insetRight = insets[2];
        int insetBottom = insets[3];
        // getInsets must return at least four values, read as indices 0 to 3. Example: a 1080x1920
        // frame with insets {10,20,30,40} gives width 1080-10-30=1040 and height 1920-20-40=1860.
        // The rect is then moved to origin 0,0.
        int width = rect.right - rect.left - insetLeft - insetRight;
        int height = rect.bottom - rect.top - insetTop - insetBottom;
        rect.left = 0;
        rect.right = width;
        rect.top = 0;
        rect.bottom = height;
        return rect;
    }

}
