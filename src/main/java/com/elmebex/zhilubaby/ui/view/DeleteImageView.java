package com.elmebex.zhilubaby.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.GridItemAdapter;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ForResultUtil;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：带删除功能的图片列表
 */
public class DeleteImageView extends GridView  implements ForResultUtil.OnResultListener
        ,AdapterView.OnItemClickListener ,BaseViewControl {
    private ForResultUtil mForResultUtil;
    /**
     * Upper bound on images; 1 until setMaxSelPhoto changes it.
     */
    private int maxSelPhoto = 1 ;
    private GridItemAdapter adapter;
    private Context mContext;

    public DeleteImageView(Context context) {
        super(context);
        init(context);
    }

    public DeleteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeleteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        mContext = context;
        initDeleteImageView();

        mForResultUtil = ForResultUtil.newInstance((Activity)context).setOnResultListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size makes the grid measure every row at full height instead
        // of scrolling itself. The shift keeps the size within the bits a measure spec has left
        // after its mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 3,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last position reacts, and only when its item equals the literal "addImage";
        // clicks on any other cell do nothing here.
        if (position == getCount() - 1
                && getAdapter().getItem(position).equals("addImage")) {
            // Free slots are the maximum minus the list size plus one. For example, a maximum of 9
            // with 4 entries gives 6. An empty list leaves the full maximum; a result of 0 or less
            // only shows the limit toast.
            int temPhoto=maxSelPhoto;
            List<String> list_items = adapter.getDatas();
            if(BaseUtils.isListNotEmpty(list_items)){
                temPhoto=maxSelPhoto-list_items.size()+1;
            }
            if(temPhoto>0){
                new SelectPhotoModel(mContext,temPhoto);
            }else{
                BaseUtils.showToast("最多选择"+maxSelPhoto+"张图片");
            }
        }
    }




    /**
     * This variant always passes true for isStartZoom.
     */
    public void forResult(int requestCode, int resultCode, Intent data) {
        mForResultUtil.onActivityResult(requestCode, resultCode, data, true);
    }

    public void forResult(int requestCode, int resultCode, Intent data, boolean isStartZoom) {
        mForResultUtil.onActivityResult(requestCode, resultCode, data, isStartZoom);
    }

    @Override
    public void onForResultListener(String _FileName) {
        List<String> list_items = adapter.getDatas();
        list_items.add("file://"+_FileName);
        setDeleteIamgesValue(list_items);
    }

    @Override
    public void onForResultListener(List<String> _List) {
        List<String> imgUriList=new ArrayList<>();
        for(int i=0;i<_List.size();i++){
            String imgUri="file://"+_List.get(i);
            imgUriList.add(imgUri);
        }
        List<String> list_items = adapter.getDatas();
        list_items.addAll(imgUriList);
        setDeleteIamgesValue(list_items);
    }


    public void initDeleteImageView(){

        List<String> list_items =new ArrayList<>();
        // Spacing is in pixels: 10 between columns and 15 between rows.
        this.setNumColumns(4);
        this.setHorizontalSpacing(10);
        this.setVerticalSpacing(15);
        // An empty list is set up front, so adapter is non-null before any other method
        // dereferences it.
        setDeleteIamgesValue(list_items);
    }


    /**
     * A null list is ignored and the previous adapter is kept. Otherwise every call builds and
     * sets a fresh adapter around the given list.
     */
    public void setDeleteIamgesValue(List<String> list_items) {
        if(list_items!=null){
            adapter =new GridItemAdapter(getContext(),list_items,R.layout.delete_iamges_item);
            this.setAdapter(adapter);
        }

    }

    public void setMaxSelPhoto(int _MaxSelPhoto) {
        maxSelPhoto=_MaxSelPhoto;
    }

    /**
     * Returns the number of entries, not an item.
     */
    public  int getItem(){
        List<String> list_items = adapter.getDatas();
        return list_items.size();
    }

    /**
     * Returns null rather than an empty list when there are no entries; otherwise it returns
     * whatever getDatas returns.
     */
    public List<String> getImages(){
        List<String> list_items =new ArrayList<>();
        if(BaseUtils.isListNotEmpty(adapter.getDatas())){
            list_items= adapter.getDatas();
        }else{
            list_items=null;
        }
        return list_items;
    }

    /**
     * 获取值
     */
    @Override
    public String getValue() {
        if(BaseUtils.isListNotEmpty(adapter.getDatas())){
            List<String> list_items = adapter.getDatas();
            return JSON.toJSONString(list_items);
        }else{
            return "";
        }
    }

    /**
     * 设置值
     */
    @Override
    public void setValue(String value) {

    }

    /**
     * 设置提示文字
     */
    @Override
    public void setHintText(String _LabelValue) {

    }

    /**
     * 设置label值
     */
    @Override
    public void setLabelValue(String _LabelValue) {

    }

    /**
     * 开启焦点状态
     */
    @Override
    public void focus() {

    }

    /**
     * 禁止输入状态
     */
    @Override
    public void noInput() {

    }

    /**
     * 禁用状态
     */
    @Override
    public void forbidden() {

    }

    @Override
    public void hideLabel(int _Visibility) {

    }




}
