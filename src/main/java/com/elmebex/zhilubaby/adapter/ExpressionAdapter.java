package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.elmebex.zhilubaby.R;

import java.util.List;

/**
 * One page of the emoticon grid: each item is the name of a drawable (ee_1 ... and the delete
 * key), shown as its image.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_expression, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        int resId = getContext().getResources().getIdentifier(getItem(position), "drawable", getContext().getPackageName());
        imageView.setImageResource(resId);
        return convertView;
    }
}
