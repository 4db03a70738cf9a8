/*
 * Read-only list adapter that renders a resume's education entries using a view holder. getView
 * inflates item_adapter_resume_edu only when no recycled view is offered, caches its child views
 * in a ViewHolder stored as the view's tag, and fills them from the TbResumeEdu at that position.
 * Each row shows the begin and end period, the labelled school, major and certificate, and the
 * description. The dashed separator is hidden only on the last row.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResumeEdu;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.view.modelview.nodeview.DashedLine;

import java.util.ArrayList;
import java.util.List;

public class ResumeShowEduAdapter extends BaseAdapter
{
    private Context          mContext;
    private List<TbResumeEdu> tbResumeEdus;
    private LayoutInflater  mInInflater;

    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder
    {
        TextView     time;
        DashedLine   dashedLine;
        TextView     graduateSchool;
        TextView     majorName;
        TextView     certificate;
        TextView     majorDesc;
    }

    public ResumeShowEduAdapter(Context mContext, List<TbResumeEdu> tbResumeEdus)
    {
        super();
        this.mContext = mContext;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.tbResumeEdus = tbResumeEdus == null ? new ArrayList<TbResumeEdu>() : tbResumeEdus;
        this.mInInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount()
    {
        return tbResumeEdus.size();
    }

    @Override
    public Object getItem(int position)
    {
        return tbResumeEdus.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position itself serves as the item id.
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
            convertView = mInInflater.inflate(R.layout.item_adapter_resume_edu, null);
            
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.graduateSchool = (TextView) convertView.findViewById(R.id.graduateSchool);
            viewHolder.majorName = (TextView) convertView.findViewById(R.id.majorName);
            viewHolder.certificate = (TextView) convertView.findViewById(R.id.certificate);
            viewHolder.majorDesc = (TextView) convertView.findViewById(R.id.majorDesc);
            viewHolder.dashedLine = (DashedLine) convertView.findViewById(R.id.dashedLine);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TbResumeEdu tbResumeEdu = tbResumeEdus.get(position);
        // Both ends pass through Utils.format2yyyyMM and are joined with a hyphen into a single
        // period string.
        viewHolder.time.setText(Utils.format2yyyyMM(tbResumeEdu.getBeginTime())+ "-" + Utils.format2yyyyMM(tbResumeEdu.getEndTime()));
        viewHolder.graduateSchool.setText("学校："+tbResumeEdu.getGraduateSchoolName());
        viewHolder.majorName.setText("专业："+tbResumeEdu.getMajorName());
        viewHolder.certificate.setText("证书："+tbResumeEdu.getCertificate());
        viewHolder.majorDesc.setText(tbResumeEdu.getMajorDesc());
        // Visibility is reset to VISIBLE first because a recycled view may come from the last row,
        // where it was hidden. For example, with 3 entries, positions 0 and 1 show the line and
        // position 2 hides it.
        viewHolder.dashedLine.setVisibility(View.VISIBLE);
        if(position == getCount() - 1){
            viewHolder.dashedLine.setVisibility(View.GONE);
        }
        return convertView;
    }

}
