package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Stand-in for xUtils 2's ViewUtils: sets each @ViewInject field of an activity (and of its own
 * superclasses) to the view that the activity's content holds under that id.
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    field.setAccessible(true);
                    try {
                        field.set(activity, activity.findViewById(inject.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
