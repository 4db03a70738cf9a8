package com.pelroria.commonlibrary.view.modelview.nodeview;

/**
 * Shows images with rounded corners; hands on to universal-image-loader's RoundedBitmapDisplayer.
 */
public class RoundedBitmapDisplayer extends com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer {

    public RoundedBitmapDisplayer(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
