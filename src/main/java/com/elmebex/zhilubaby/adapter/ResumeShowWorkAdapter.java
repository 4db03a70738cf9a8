/*
 * Read-only list adapter that renders a resume's work entries using a view holder. getView
 * inflates item_adapter_resume_work only when no recycled view is offered, caches its child views
 * in a ViewHolder stored as the view's tag, and fills them from the TbResumeWork at that position.
 * Each row shows the begin and end period, the labelled company and position, the function name,
 * the description, and an icon chosen from the entry's industry. The dashed separator is hidden
 * only on the last row.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResumeWork;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.view.modelview.nodeview.DashedLine;

import java.util.ArrayList;
import java.util.List;

public class ResumeShowWorkAdapter extends BaseAdapter
{
    private Context          mContext;
    private List<TbResumeWork> tbResumeWorks;
    private LayoutInflater  mInInflater;

    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder
    {
        TextView     time;
        DashedLine   dashedLine;
        TextView     companyName;
        TextView     functionName;
        ImageView    fun_img;
        TextView     position;
        TextView     workDesc;
    }

    public ResumeShowWorkAdapter(Context mContext, List<TbResumeWork> tbResumeWorks)
    {
        super();
        this.mContext = mContext;
        // A null list becomes an empty one, so getCount returns 0 and getView is never asked for a
        // row.
        this.tbResumeWorks = tbResumeWorks == null ? new ArrayList<TbResumeWork>() : tbResumeWorks;
        this.mInInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount()
    {
        return tbResumeWorks.size();
    }

    @Override
    public Object getItem(int position)
    {
        return tbResumeWorks.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // A recycled convertView already carries its ViewHolder as the tag, so only a null one is
        // inflated and looked up.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInInflater.inflate(R.layout.item_adapter_resume_work, null);
            
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.companyName);
            viewHolder.functionName = (TextView) convertView.findViewById(R.id.functionName);
            viewHolder.fun_img = (ImageView) convertView.findViewById(R.id.id_fun_img);
            viewHolder.position = (TextView) convertView.findViewById(R.id.position);
            viewHolder.workDesc = (TextView) convertView.findViewById(R.id.workDesc);
            viewHolder.dashedLine = (DashedLine) convertView.findViewById(R.id.dashedLine);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TbResumeWork tbResumeWork = tbResumeWorks.get(position);
        // Both ends pass through Utils.format2yyyyMM and are joined with a hyphen into a single
        // period string.
        viewHolder.time.setText(Utils.format2yyyyMM(tbResumeWork.getBeginTime())+ "-" + Utils.format2yyyyMM(tbResumeWork.getEndTime()));
        viewHolder.companyName.setText("公司："+tbResumeWork.getCompanyName());
        viewHolder.functionName.setText(tbResumeWork.getFunctionName());
        viewHolder.position.setText("职位："+tbResumeWork.getPosition());
        viewHolder.workDesc.setText(tbResumeWork.getWorkDesc());
        // The icon is found by name: "i_" is prefixed to the industry value, and the resource id
        // returned by Utils.getDrawId is set as the image background on every bind, so a recycled
        // row never keeps an old icon.
        int drawId = Utils.getDrawId("i_"+tbResumeWork.getIndustry());
        viewHolder.fun_img.setBackgroundResource(drawId);
        // Visibility is reset to VISIBLE first because a recycled view may come from the last row,
        // where the line was hidden. For example, with 2 entries, position 0 shows the line and
        // position 1 hides it.
        viewHolder.dashedLine.setVisibility(View.VISIBLE);
        if(position == getCount() - 1){
            viewHolder.dashedLine.setVisibility(View.GONE);
        }
        return convertView;
    }

}
