/*
 * Resolves SDK resources by name at run time through Resources.getIdentifier, searching the
 * package of the given context, so the names must exist in the merged resources of the app that
 * context belongs to. The typed id getters all share one lookup and return 0 for an unknown name.
 * The value getters pass that id straight to the resource calls.
 */
package com.soltetec.globalsdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Looks the SDK's resources up by name and type in the context's package, so that the SDK code
 * does not depend on the host's generated R class.
 */
public class DpsResourceUtil {

    /**
     * Searches context.getPackageName() and returns 0 when no resource of that name and type
     * exists.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static String getString(Context context, String name) {
        // An unknown name gives id 0, which getString rejects with Resources.NotFoundException
        // instead of returning null or empty text.
        return context.getResources().getString(getStringId(context, name));
    }

    /** The colour int of the colour resource. */
    public static int getColor(Context context, String name) {
        return ContextCompat.getColor(context, getIdentifier(context, name, "color"));
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getResources().getDrawable(getDrawableId(context, name), context.getTheme());
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
