package com.elmebex.zhilubaby.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.base.AutoIntoValAdapter;

import java.util.List;

/**
 * The user's chat groups: each item's groupName and sessionUrl (its picture) fill the views of
 * the same ids.
 */
public class GroupApdater extends AutoIntoValAdapter {

    public GroupApdater(Context context, List<JSONObject> datas) {
        super(context, datas, R.layout.item_group_list);
    }
}
