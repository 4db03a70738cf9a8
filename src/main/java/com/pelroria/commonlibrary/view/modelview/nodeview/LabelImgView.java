/*
 * Pairs a text label with an image that loads from a URL or from a drawable name. The layout is
 * inflated first, and Inject then binds the two fields marked with @GetTag by their tags. setValue
 * records the URL and passes it to the image view, and getValue returns that recorded URL. The
 * remaining BaseViewControl methods do nothing.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

@SuppressLint("NewApi")
public class LabelImgView extends LinearLayout implements BaseViewControl {
    /**
     * This holds the last URL given to setValue, and it is null until then.
     */
    private String _ImgUrl;

    @GetTag("lable")
    private TextView _LableView;

    @GetTag("labelImg")
    private MyImageView _LableImg;

    public LabelImgView(Context context) {
        this(context, null);
    }

    public LabelImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection must follow the inflate, because the tagged views only exist once view_label_img
     * is in the hierarchy.
     */
    public LabelImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setClickable(true);
        BaseUtils.inflate(context, R.layout.view_label_img, this);
        Inject.init(this).initTagView(this);
    }

    @Override
    public String getValue() {
        return _ImgUrl;
    }

    @Override
    public void focus() {

    }

    @Override
    public void setValue(String value) {
        _ImgUrl = value;
        _LableImg.setImgUrl(value);
    }

    @Override
    public void setHintText(String value) {

    }

    @Override
    public void setLabelValue(String value) {
        _LableView.setText(value);
    }

    @Override
    public void forbidden() {

    }

    @Override
    public void hideLabel(int visibility) {

    }

    @Override
    public void noInput() {

    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as a
     * missing '#'.
     */
    public void setValueColor(String color) {
        _LableView.setTextColor(Color.parseColor(color));
    }

    public void setValueColor(int colorId) {
        _LableView.setTextColor(colorId);
    }

    /**
     * Gives the label default LinearLayout params with a 40-pixel left margin, replacing whatever
     * params it had.
     */
    public void setLabelWarp() {
        LayoutParams lp = LayoutParamsUtils.getLinearLayoutParams();
        lp.setMargins(40, 0, 0, 0);
        _LableView.setLayoutParams(lp);
    }

    /**
     *
     * @param drawN  图片名称
     */
    public void setImgDraw(String drawN) {
        // BaseUtils.getDrawId resolves the name to a resource id. Any exception from the lookup or
        // from setting the image is printed and swallowed, so the previous image stays.
        try {

            int imgId = BaseUtils.getDrawId(drawN);
            _LableImg.setImageResource(imgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
