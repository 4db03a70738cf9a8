/*
 * Lists classes in the app's dex file whose names contain any of the given package strings and
 * that carry the given annotation. It opens a DexFile at the package code path and walks its
 * class-name entries. Each match is loaded with Class.forName, which runs its static initializers.
 * Any exception ends the scan and returns the classes found up to that point. The DexFile is
 * closed in finally.
 */
package com.pelroria.ormlibrary.util;

import com.pelroria.ormlibrary.DBApplcation;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class JAVAUtil {
    public static List<Class> getClazzByPackage(Class<? extends Annotation> anntation, String... packNames) {
        List<Class> clazz = new ArrayList<>();
        DexFile df = null;
        try {
            DBApplcation application = DBApplcation.getInstance();
            String location = application.getPackageCodePath();
            df = new DexFile(location);
            Enumeration<String> entries = df.entries();
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                // Matching is by substring, so "com.a" also matches "com.ab.X". A class that
                // matches two package strings is added twice.
                for (String packName : packNames) {
                    if (className.contains(packName)) {
                        Class<?> cl = Class.forName(className);
                        boolean isAnnotation = cl.isAnnotationPresent(anntation);
                        if (isAnnotation) {
                            clazz.add(cl);
                        }
                    }
                }
            }
            return clazz;
        } catch (Exception e) {
            return clazz;
        } finally {
            if (df != null) {
                try {
                    df.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
