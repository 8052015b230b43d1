package com.obmetro.sdk.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Looks resources up by name in the app package, so SDK code needs no R class. A name of the form
 * "@android:type/name" is looked up in the framework.
 */
public class ResourceHelper {

    private static int getIdentifier(Context context, String name, String type) {
        if (name.startsWith("@android:")) {
            String[] parts = name.substring("@android:".length()).split("/", 2);
            return context.getResources().getIdentifier(parts[1], parts[0], "android");
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /**
     * Toast texts are string resources.
     */
    public static int getResourceId(Context context, String name) {
        return getStringId(context, name);
    }

    public static String getString(Context context, String name) {
        return context.getString(getStringId(context, name));
    }

    /**
     * Reads the app attribute of that name from a view's attributes, or def when it is not set.
     * type is Drawable, String or Boolean.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getAttributeValue(Context context, AttributeSet attrs, String name, Class<T> type, T def) {
        int attrId = getIdentifier(context, name, "attr");
        if (attrs == null || attrId == 0) {
            return def;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrId});
        try {
            if (!array.hasValue(0)) {
                return def;
            }
            if (type == Drawable.class) {
                return (T) array.getDrawable(0);
            } else if (type == Boolean.class) {
                return (T) Boolean.valueOf(array.getBoolean(0, (Boolean) def));
            }
            return (T) array.getString(0);
        } finally {
            array.recycle();
        }
    }
}
