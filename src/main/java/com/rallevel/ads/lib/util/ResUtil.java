/*
 * Gives static shortcuts for reading app resources and for finding resource IDs by name. The value
 * getters (string, color, dimension, drawable, bitmap) always use the application context from
 * AppGlobal, so callers need no context, but the values come from that context and not from any
 * activity. The ID lookups take an explicit context and resolve names in that context's own
 * package, all through getResId.
 */
package com.rallevel.ads.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Stateless helper; every member is static and the type-name constants below are the defType
 * strings passed to getResId.
 */
public class ResUtil {
    private static final String RES_ID = "id";
    private static final String RES_STRING = "string";
    private static final String RES_DRAWABLE = "drawable";
    private static final String RES_LAYOUT = "layout";
    private static final String RES_STYLE = "style";
    private static final String RES_COLOR = "color";
    private static final String RES_DIMEN = "dimen";

    private static final String RES_ANIM = "anim";
    private static final String RES_MENU = "menu";

    @NonNull
    public static String getString(@StringRes int id, Object... formatArgs) {
        return AppGlobal.getApplication().getString(id, formatArgs);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(AppGlobal.getApplication(), id);
    }

    public static float getDimension(@DimenRes int id) {
        return AppGlobal.getApplication().getResources().getDimension(id);
    }

    /**
     * Returns null instead of throwing when the resource cannot be loaded, since any exception
     * from the lookup is caught and only printed.
     */
    @Nullable
    public static Drawable getDrawable(@DrawableRes int id) {
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(AppGlobal.getApplication(), id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * BitmapFactory decodes the raw resource, so this returns null when the resource is not a
     * decodable image, for example an XML drawable.
     */
    public static Bitmap getBitmap(@DrawableRes int id) {
        return BitmapFactory.decodeResource(AppGlobal.getApplication().getResources(), id);
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, RES_ID);
    }

    public static int getStringId(Context context, String name) {
        return getResId(context, name, RES_STRING);
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, RES_DRAWABLE);
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, RES_LAYOUT);
    }

    public static int getStyleId(Context context, String name) {
        return getResId(context, name, RES_STYLE);
    }

    public static int getColorId(Context context, String name) {
        return getResId(context, name, RES_COLOR);
    }

    public static int getDimenId(Context context, String name) {
        return getResId(context, name, RES_DIMEN);
    }

    public static int getAnimId(Context context, String name) {
        return getResId(context, name, RES_ANIM);
    }

    public static int getMenuId(Context context, String name) {
        return getResId(context, name, RES_MENU);
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so callers of every
     * getXxxId helper should check for 0 before using the result. Example: getLayoutId(ctx,
     * "view_ad") looks up the "view_ad" name under type "layout" in ctx's package.
     */
    public static int getResId(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}
