/*
 * A compound view that inflates a layout holding a prompt label, a value view and a no-data view,
 * then shows either the value or the no-data view depending on what setValue receives. Text, color
 * and tag calls are forwarded to the child views, while hideLabel, focus, forbidden, setLabelValue
 * and noInput have empty bodies here.
 */
package com.elmebex.zhilubaby.ui.view.modelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelText;
import com.pelroria.commonlibrary.view.modelview.nodeview.NoDataView;

@SuppressLint("NewApi")
public class ImageTextView extends LinearLayout implements BaseViewControl {
    
    /** 提示字段  **/
    @GetView(R.id.id_label_text)
    private TextView _LabelView;
    /** 内容显示字段 **/
    @GetView(R.id.id_val_view)
    private LabelText _LabelValView;
    @GetView(R.id.id_nodata_view)
    private NoDataView _NoDataView;
    
    
    /**
     * All constructors chain to the three-argument one, so init runs once per instance whichever
     * constructor the inflater or caller uses.
     */
    public ImageTextView(Context context) {
        this(context, null);
    }
    
    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context){
        // Inflation comes first so the children with the @GetView ids are already attached to this
        // view when Inject processes the fields.
        LayoutInflater.from(context).inflate(R.layout.request_resume_layout, this);
        Inject.init(this).initView();
    }
    
    @Override
    public void hideLabel(int visibility) {
        
    }

    @Override
    public void focus() {
        
    }

    @Override
    public void forbidden() {
        
    }

    @Override
    public void setValue(String value) {
        // Input rejected by BaseUtils.isNotEmpty swaps in the no-data view and never calls
        // setValue on the value view, so getValue still returns whatever that view held before.
        if(!BaseUtils.isNotEmpty(value)){
            _NoDataView.setVisibility(View.VISIBLE);
            _LabelValView.setVisibility(View.GONE);
        }else{
            _NoDataView.setVisibility(View.GONE);
            _LabelValView.setVisibility(View.VISIBLE);
            _LabelValView.setValue(value);
        }
    }

    public void setMtextColor(String color){
        
        _LabelValView.setMtextColor(color);
    }
    
    @Override
    public void setHintText(String hintText) {
        _LabelView.setText(hintText);
    }

    @Override
    public void setLabelValue(String labelValue) {

    }
    
    @Override
    public String getValue() {
        
        return _LabelValView.getValue();
    }

    @Override
    public void noInput() {
        
    }

    /**
     * The tag goes on the value child, not on this layout, so getTag on this view does not return
     * it.
     */
    public void setLableTag(java.lang.Object tag){
        _LabelValView.setTag(tag);
    }
}
