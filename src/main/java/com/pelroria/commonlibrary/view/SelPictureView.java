/*
 * Shows one image slot. While input is allowed, a click opens a photo picker limited to one image;
 * after forbidden, a click opens the current image in an image browser. setValue loads a URL into
 * the slot and keeps it as the value, and setHintText swaps the placeholder drawable by resource
 * name.
 */
package com.pelroria.commonlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.base.BaseLinearLayout;

@SuppressLint("NewApi")
public class SelPictureView extends BaseLinearLayout implements View.OnClickListener {
    private MyImageView mImageView;
    private TextView mLabelTv;
    private int SELPHOTONUM = 1;
    private String mImageFile = null;
    private boolean isInput = true;
    private int mResId;

    public SelPictureView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mImageView = new MyImageView(mContext);
        // Converts 90 dp to pixels; width 0 with weight 1 lets the image take the row's free
        // width.
        int val = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(0, val, 1));
        mResId = R.drawable.icon_identityfront;
        mImageView.setImageResource(mResId);
        addView(mImageView);
        mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isInput) {
            new SelectPhotoModel(mContext, SELPHOTONUM);
            // When the picker opens, this view's tag is stored in shared preferences under
            // "MODELACTTAGKEY".
            SharePreUtil.getInstance().put("MODELACTTAGKEY", getTag());
        } else {
            // With no image set, this falls back to the hint drawable. mResId holds the default
            // drawable until setHintText runs.
            String s = getValue() == null ? "drawable://" + mResId : getValue();
            BaseUtils.startImageBrowser(mContext, s);
        }
    }

    @Override
    public void forbidden() {
        isInput = false;
    }

    @Override
    public String getValue() {
        return mImageFile;
    }

    @Override
    public void setValue(String value) {
        mImageView.setImgUrl(value);
        mImageFile = value;
    }

    @Override
    public void setHintText(String value) {
        // The hint text is treated as a drawable resource name, and the looked-up id becomes both
        // the placeholder and the browser fallback.
        mResId = BaseUtils.getIdByName(value, "drawable");
        mImageView.setImageResource(mResId);
    }

    @Override
    public void hideLabel(int visibility) {
        if (mLabelTv != null) {
            mLabelTv.setVisibility(visibility);
        }
    }

    @Override
    public void noInput() {
        // Removing the listener stops both picking and browsing, unlike forbidden, which only
        // switches clicks to browsing.
        mImageView.setOnClickListener(null);
    }

}
