/*
 * Builds a Fragment with arguments through reflection. init creates the fragment from a class with
 * a public no-argument constructor. Each putBundle call lazily creates a Bundle and stores a value
 * through whichever Bundle put method takes that value's type. start attaches the Bundle and
 * returns the fragment. Calls must run in the order init, then any number of putBundle, then
 * start. Values that cannot be stored are logged and dropped rather than reported to the caller.
 */
package com.pelroria.commonlibrary;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.pelroria.commonlibrary.utils.LogUtils;

import java.io.Serializable;
import java.lang.reflect.Method;

public class FragmentUtils {

    /**
     * Shared by all builders. Each init replaces it; putBundle returns the object it was called on.
     */
    private static FragmentUtils mFragmentUtils;
    private Bundle mBundle = null;
    /**
     * Class of mBundle whose public put methods are searched by injectMethod.
     */
    private Class<? extends Object> mBundelCls;
    private Fragment mFragment;

    private FragmentUtils(Class cls) {
        try {
            // Needs a public no-argument constructor; on failure it logs and throws.
            mFragment = (Fragment) cls.newInstance();
        } catch (Exception e) {
            LogUtils.e(getClass(), e.getMessage());
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Overwrites the shared static field on every call; chain calls on the returned object.
     */
    public static FragmentUtils init(Class cls) {
        mFragmentUtils = new FragmentUtils(cls);
        return mFragmentUtils;
    }

    /**
     * Until the first call, mBundle is null, and start then attaches null arguments.
     */
    public FragmentUtils putBundle(String key, Object value) {
        if (mBundle == null) {
            mBundle = new Bundle();
            mBundelCls = mBundle.getClass();
        }
        put(mBundelCls, mBundle, key, value);
        return this;
    }

    /**
     * First maps the value's class through getBasicClass and injects with that type. If anything
     * throws, it falls back to Serializable, Parcelable or Parcelable[], checked in that order, so
     * a value that is both Serializable and Parcelable goes through the Serializable method. A
     * null value throws in both attempts and only produces a log line.
     */
    public static void put(Class cls, Object obj, String key, Object value) {
        Class<? extends Object> _Cls = null;
        try {
            _Cls = CommonApplcation.getInstance_2().getBasicClass(
                    value.getClass());
            injectMethod(cls, obj, key, value, _Cls);
        } catch (Exception e) {
            try {
                if (value instanceof Serializable) {
                    _Cls = Serializable.class;
                } else if (value instanceof Parcelable) {
                    _Cls = Parcelable.class;
                } else if (value instanceof Parcelable[]) {
                    _Cls = Parcelable[].class;
                }
                injectMethod(cls, obj, key, value, _Cls);
            } catch (Exception e1) {
                LogUtils.e("注入数据失败:" + e1.getMessage());
            }
        }
    }

    /**
     * _Cls selects the put method whose value parameter type equals it, and labels the log lines.
     */
    private static void injectMethod(Class cls, Object obj, String key,
                                     Object value, Class<? extends Object> _Cls) throws Exception {
        LogUtils.e("转换之后的Cls:" + _Cls.getName());
        // getMethods returns public methods including inherited ones, so put methods of Bundle's
        // superclasses are searched too.
        Method[] methods = cls.getMethods();
        boolean injected = false;
        for (Method method : methods) {
            // Only the put method whose value parameter is exactly _Cls is tried with (key, value).
            Class<?>[] params = method.getParameterTypes();
            // The match requires exact type equality, not assignability. For example, a String
            // value with _Cls String.class matches putString(String, String) but not
            // putCharSequence.
            if (method.getName().indexOf("put") == 0 && params.length == 2
                    && params[1] == _Cls) {
                try {
                    method.invoke(obj, key, value);
                    LogUtils.e("注入数据成功:" + _Cls.getName() + "-->" + value);
                    injected = true;
                    // Stops at the first successful invoke; getMethods has no defined order, so if
                    // several methods match, the first one found wins.
                    break;
                } catch (Exception e) {
                    LogUtils.e(method.getName() + "方法注入数据失败:"
                            + _Cls.getName() + "-->" + value);
                }
            }
        }
        // Throwing here is what makes put try the fallback type or log the failure.
        if (!injected) {
            throw new Exception("No put method for " + _Cls.getName());
        }
    }

    /**
     * The cast is unchecked, so choosing the wrong T fails with ClassCastException where the
     * caller assigns the result.
     */
    public <T extends Fragment> T start() {
        mFragment.setArguments(mBundle);
        return (T) mFragment;
    }

}
