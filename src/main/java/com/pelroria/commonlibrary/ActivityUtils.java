/*
 * Builds an Intent for a target screen and starts it, setting extras by reflection. putIntent
 * hands each value to the static putExtra, which searches the given class for a putExtra(String,
 * X) overload that fits the value's type and calls it. start() then launches the screen, adding
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Because putExtra is static and takes
 * the class to search, it works on any object that has such overloads.
 */
package com.pelroria.commonlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * Starts a screen: init(context, cls).putIntent(key, value)…start(), or start(requestCode) for a
 * result.
 */
public class ActivityUtils {
    private final Context mContext;
    private final Intent mIntent;

    private ActivityUtils(Context context, Class<?> cls) {
        mContext = context;
        mIntent = new Intent(context, cls);
    }

    public static ActivityUtils init(Context context, Class<?> cls) {
        return new ActivityUtils(context, cls);
    }

    /**
     * Throws IllegalArgumentException when no overload fits the value.
     */
    public ActivityUtils putIntent(String key, Object value) {
        putExtra(Intent.class, mIntent, key, value);
        return this;
    }

    /**
     * Each key of the object becomes an extra.
     */
    public ActivityUtils putIntent(JSONObject params) {
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                // Values are set one key at a time; a nested JSON object or array is turned into
                // text by putExtra.
                putIntent(key, params.get(key));
            }
        }
        return this;
    }

    public void start() {
        if (!(mContext instanceof Activity)) {
            // Android requires this flag when an Activity is started from a context that is not an
            // Activity, such as the application.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(mIntent);
    }

    /**
     * Needs an Activity context; the result comes back to that Activity's onActivityResult.
     */
    public void start(int requestCode) {
        ((Activity) mContext).startActivityForResult(mIntent, requestCode);
    }

    /**
     * Calls the putExtra(String, type) of cls (an Intent or Bundle class) that takes the value's
     * type on target. A JSON object or array goes as its text; null as a null String.
     */
    public static void putExtra(Class cls, Object target, String key, Object value) {
        if (value instanceof JSONObject || value instanceof JSONArray) {
            value = JSON.toJSONString(value);
        }
        try {
            Method found = null;
            // An exact type match wins and ends the search; otherwise the first overload that
            // accepts the value is kept as a fallback. Example: an Integer matches
            // putExtra(String, int) exactly once int is boxed.
            for (Method method : cls.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals("putExtra") || types.length != 2 || types[0] != String.class) {
                    continue;
                }
                Class<?> type = boxed(types[1]);
                // A null value can only pick the String overload, so the extra holds a null
                // String.
                if (value == null ? type == String.class : type == value.getClass()) {
                    found = method;
                    break;
                }
                if (found == null && value != null && type.isInstance(value)) {
                    found = method;
                }
            }
            if (found == null) {
                throw new IllegalArgumentException("no putExtra for " + key + " of " + value.getClass());
            }
            // invoke unboxes a wrapper value when the chosen parameter is primitive.
            found.invoke(target, key, value);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Maps a primitive parameter type to its wrapper, because value.getClass() is never primitive.
     * The final return covers char, the only remaining primitive that can be a parameter type.
     */
    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
