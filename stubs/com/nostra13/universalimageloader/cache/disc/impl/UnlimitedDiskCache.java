package com.nostra13.universalimageloader.cache.disc.impl;

import java.io.File;

/**
 * Stand-in for universal-image-loader's UnlimitedDiskCache (1.9.4 and later), the one class that
 * 1.9.3 lacks: 1.9.3's UnlimitedDiscCache under the newer name.
 */
public class UnlimitedDiskCache extends UnlimitedDiscCache {

    public UnlimitedDiskCache(File cacheDir) {
        super(cacheDir);
    }
}
