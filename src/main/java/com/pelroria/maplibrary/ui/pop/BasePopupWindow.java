/*
 * Base popup that wraps a caller-supplied content view and, from either constructor, runs the
 * subclass hooks initViews, initDatas and initEvents in that order. The two-argument constructor
 * fills the screen: it puts the view inside a full-size LinearLayout, dims everything behind it,
 * and dismisses when that layout is clicked. The sized constructor uses the view itself as the
 * popup content. Both constructors call initPopWindow, which makes the popup focusable and
 * dismisses it on touches outside it. The hooks run from the base constructor, so they run before
 * the subclass constructor body.
 */
package com.pelroria.maplibrary.ui.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelroria.commonlibrary.utils.LayoutParamsUtils;

public abstract class BasePopupWindow extends PopupWindow {

    /** 上下文 */
    protected Context _Context;
    /** 内容视图 */
    protected View mContentView;

    public BasePopupWindow(Context context, View view){
        super(context);

        LinearLayout _MainLayout = new LinearLayout(context);
        _MainLayout.setLayoutParams(LayoutParamsUtils.getLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        _MainLayout.addView(view);

        this.setContentView(_MainLayout);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.mContentView = view;
        this._Context = context;

        // initPopWindow sets an empty BitmapDrawable as the background. The ColorDrawable set next
        // replaces it, so this order keeps the dim backdrop. 0xb0000000 is ARGB black with alpha
        // 0xb0, which is 176 of 255.
        initPopWindow();
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // The wrapper fills the whole window, so a click on the dimmed area around the content
        // dismisses the popup.
        _MainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // The hooks run here, inside the base constructor, before any subclass field assignments
        // made in its own constructor.
        initViews();
        initDatas();
        initEvents();
    }

    /**
     * 只展示PopupWindow
     */
    public BasePopupWindow(Context context, View view, int width, int height){
        // No wrapper and no dim background here: the view is the content itself, at the given
        // size.
        super(view, width, height);
        this.mContentView = view;
        this._Context = context;
        initPopWindow();
        initViews();
        initDatas();
        initEvents();
    }

    /**
     *  初始化PopupWindow 所有属性
     */
    private void initPopWindow(){
        setBackgroundDrawable(new BitmapDrawable()); // 更正背景图像
        setTouchable(true); // 设置能够接受触摸事件
        setFocusable(true); // 设置获取焦点
        setOutsideTouchable(true); // 设置能够在外面触摸
        // ACTION_OUTSIDE events dismiss the popup and are consumed. Every other event returns
        // false, so the popup handles it as usual.
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {  // 重写该方法处理触摸事件
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化视图
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initDatas();

    /**
     * 初始化事件
     */
    public abstract void initEvents();

    /**
     * This searches only mContentView. With the full-screen constructor, that is the inner view,
     * while getContentView() returns the wrapper.
     */
    public View findViewById(int id){
        return mContentView.findViewById(id);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    protected static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }
}
