/*
 * A compound view that inflates view_label_user into itself and shows a sex icon, a name, a VIP
 * badge and an extra text line. The three-argument constructor reads initial values from the
 * LabelUser styleable attributes into fields, and init applies them once the children exist.
 * Afterwards setValue, which takes a JSON object, or the individual setters change the child views
 * directly. Those later calls leave the stored fields untouched, so the fields only reflect the
 * XML values.
 */
package com.elmebex.zhilubaby.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;

/**
 * 用户标签布局，显示性别（图片）、姓名、VIP及详情
 */
@SuppressLint("NewApi")
public class LabelUser extends LinearLayout {

    // 图片控件
    private ImageView         iv_sex;
    // 姓名控件
    private TextView          tv_name;
    // 详情控件
    private TextView          tv_extend;
    // VIP
    private TextView		tv_vip;

    /**
     * Read once from XML attributes and used only by init.
     */
    private int               sex;
    private String            name;
    private boolean           isVip;
    private int               nameTextColor;

    public LabelUser(Context context){
        // Goes through the three-argument constructor with null attrs and defStyle 0, so every
        // attribute read falls back to its default: sex 0, name null, isVip false, black text.
        this(context, null);
    }

    public LabelUser(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // 获取xml传来的值
        TypedArray tar = context.obtainStyledAttributes(attrs, R.styleable.LabelUser);
        // Values are read by position in the R.styleable.LabelUser array, so positions 0 to 3 must
        // hold sex, name, isVip and nameTextColor in that order.
        sex = tar.getInteger(0, 0);
        name = tar.getString(1);
        isVip = tar.getBoolean(2, false);
        nameTextColor = tar.getColor(3, Color.BLACK);
        // recycle releases the TypedArray, so it must follow the last read.
        tar.recycle();
        // 初始化
        init(context);
    }

    public LabelUser(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    // 初始化
    private void init(Context context){
        // Passing this as the root attaches the layout's views as children, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_label_user, this);
        this.setGravity(Gravity.CENTER_VERTICAL);

        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_vip	 = (TextView)findViewById(R.id.tv_vip);
        tv_extend = (TextView)findViewById(R.id.tv_extend);

        // Only 1 selects ic_female; 0 and every other value show ic_male.
        if (sex == 0) {
            iv_sex.setImageResource(R.drawable.ic_male);
        } else if (sex == 1) {
            iv_sex.setImageResource(R.drawable.ic_female);
        } else {
            iv_sex.setImageResource(R.drawable.ic_male);
        }

        tv_name.setText(name);

        if (isVip) {
            tv_vip.setVisibility(View.VISIBLE);
        } else {
            tv_vip.setVisibility(View.GONE);
        }

        tv_name.setTextColor(nameTextColor);
        
        tv_vip.setVisibility(View.GONE);
    }

    /**
     * Takes userName, isVip and sex from the JSON object. An exception at any step skips the
     * remaining updates and is only printed.
     */
    public void setValue(JSONObject json){
        try {
            String userName = json.getString("userName");
            tv_name.setText(userName);
            
            String isVip = json.getString("isVip");
            if ("103101".equals(isVip)) {
            	tv_vip.setVisibility(View.GONE);
            } else {
            	tv_vip.setVisibility(View.GONE);
            }
            
            String sex = json.getString("sex");
            // The icon is made visible first, so a view hidden by an earlier 100304 call reappears
            // for any other code.
            iv_sex.setVisibility(View.VISIBLE);
            // Code 100302 shows ic_male, 100303 shows ic_female and 100304 hides the icon. Any
            // other code leaves the icon visible with its previous image.
            if ("100302".equals(sex)) {
            	iv_sex.setImageResource(R.drawable.ic_male);
            } else if ("100303".equals(sex)) {
            	iv_sex.setImageResource(R.drawable.ic_female);
            } else if ("100304".equals(sex)) {
            	iv_sex.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setName(String name) {
        tv_name.setText(name);
    }

    public void setNameColor(int color) {
        tv_name.setTextColor(color);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse; a value such as
     * "#FF0000" works.
     */
    public void setNameColor(String color) {
        tv_name.setTextColor(Color.parseColor(color));
    }

    /**
     * A null or unmatched code leaves the image unchanged. Unlike setValue, this method never
     * hides or shows the icon.
     */
    public void setSex(String sex) {
        if (sex != null) {
            if ("100302".equals(sex)) {
                iv_sex.setImageResource(R.drawable.ic_male);
            } else if ("100303".equals(sex)) {
                iv_sex.setImageResource(R.drawable.ic_female);
            }
        }
    }

    public void setVip(String vip) {
        if (vip != null) {
            if ("103101".equals(vip)) {
                tv_vip.setVisibility(View.GONE);
            } else if ("103102".equals(vip)) {
                tv_vip.setVisibility(View.GONE);
            }
        }
    }

    public void setExtend(String extend) {
        tv_extend.setText(extend);
    }

    /**
     * GONE also frees the space the extra text occupied, so the row shrinks.
     */
    public void setExtendVisible(boolean extend) {
        if (extend) {
            tv_extend.setVisibility(View.VISIBLE);
        } else {
            tv_extend.setVisibility(View.GONE);
        }
    }

}
