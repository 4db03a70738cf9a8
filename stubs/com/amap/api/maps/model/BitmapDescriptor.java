// Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model): a marker icon, kept as the bitmap it was made from.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
