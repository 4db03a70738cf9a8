package com.elmebex.zhilubaby.host;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Host part: on the JVM the app has no dex file, so the class names that a DexFile of the app
 * lists are those of the class folders on the class path.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<File> dirs = new ArrayList<>();
        for (URL root : Collections.list(ShadowDexFile.class.getClassLoader().getResources(""))) {
            if ("file".equals(root.getProtocol())) {
                dirs.add(new File(root.toURI()));
            }
        }
        List<String> names = new ArrayList<>();
        for (File dir : dirs) {
            // a folder that holds another class folder (the working folder) is no class folder
            boolean holdsAnother = false;
            for (File other : dirs) {
                holdsAnother |= other.getPath().startsWith(dir.getPath() + File.separator);
            }
            if (!holdsAnother) {
                collect(dir, dir.getPath().length() + 1, names);
            }
        }
        return Collections.enumeration(names);
    }

    private static void collect(File file, int rootLength, List<String> names) {
        File[] children = file.listFiles();
        if (children == null) {
            String path = file.getPath();
            if (path.endsWith(".class") && !path.contains("$")) {
                names.add(path.substring(rootLength, path.length() - 6).replace(File.separatorChar, '.'));
            }
            return;
        }
        for (File child : children) {
            collect(child, rootLength, names);
        }
    }
}
