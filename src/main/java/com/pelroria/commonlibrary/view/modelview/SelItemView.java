/*
 * A read-only text field filled from a pick list. showItem reads the option texts, optional icons
 * and title from a DataField, then installs a click handler that builds and shows a fresh
 * ListViewUtils list on each click. Picking an item stores its text as the field's hint, which
 * getValue returns. When icons exist, it also shows the matching icon. forbidden removes the click
 * handler again.
 */
package com.pelroria.commonlibrary.view.modelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pelroria.commonlibrary.entity.model.DataField;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.MyEditText;

import java.util.List;

public class SelItemView extends MyEditText
{

    public SelItemView(Context context)
    {
        this(context, null);
    }

    public SelItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SelItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        forbidden();
    }

    /**
     * 显示item选择
     * @param dataField
     */
    public void showItem(DataField dataField)
    {
        // listValDraw and listValText are read at the same position, so when icons are given they
        // must line up one to one with the texts.
        final List<Integer> listValDraw = dataField.getListValDraw();
        final List<String> listValText = dataField.getListValText();
        final String title = dataField.getDataName();
        
        setOnEditClickListener(new OnEditClickListener()
        {

            @Override
            public void onclick(int id, CharSequence hintText, boolean isHintBtn)
            {
            	ListViewUtils lvUtils;
                // Icons are passed only when the icon list is non-empty. Otherwise a text-only
                // list is shown.
                if (BaseUtils.isListNotEmpty(listValDraw))
                {
                	lvUtils = ListViewUtils.newInstance(listValText, listValDraw, title, mContext);
                }else {
                	lvUtils = ListViewUtils.newInstance(listValText, title, mContext);
				}
                
                lvUtils.setOnListViewClick(new ListViewEvent() {
	
					@Override
					public void onItemClickEvent(int position, String item, ListView lv)
					{
						// Example: with texts [A, B] and icons [r1, r2], tapping position 1 sets
						// hint B and image r2. A long press does the same.
						setHintText(item);
		                if (BaseUtils.isListNotEmpty(listValDraw))
		                {
		                   	int pic = listValDraw.get(position);
		                	setImage(pic);
		                }
					}

					@Override
					public void onItemLongClickEvent(int position, String item) {
						setHintText(item);
		                if (BaseUtils.isListNotEmpty(listValDraw))
		                {
		                   	int pic = listValDraw.get(position);
		                	setImage(pic);
		                }
					}
				}).show();
            }
        });
    }

    @Override
    public String getValue()
    {
        return mTextView.getHint().toString();
    }

    @Override
    public void forbidden()
    {
        super.forbidden();
        setOnEditClickListener(null);
    }

}
