package com.pelroria.commonlibrary.view.modelview;

import android.content.Context;

import com.pelroria.commonlibrary.view.SelPictureView;

/**
 * The SHOWIMAGEVIEW field of a form: a picture that is picked (camera or gallery) and sent as a
 * file, on the background the model gives it.
 */
public class ShowImageView extends SelPictureView {

    public ShowImageView(Context context) {
        super(context);
    }
}
