/*
 * Maps user group ids in the range 101501 to 101507 to and from their Chinese group names, and to
 * the text colour and background drawable used to show them. setGroupView applies name, colour and
 * background to a TextView in one call, while the parser methods return each piece separately for
 * callers that set them themselves. The tables are kept by hand in parallel, so adding a group
 * means editing every method. They do not fully agree: the colours in setGroupView differ from
 * parserTextColor for the same id, and unknown ids read "其他" in parseId but "未知" elsewhere.
 */
package com.elmebex.zhilubaby.parse;

import android.graphics.Color;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

/**
 * @Summary 显示分组
 */
public class ParseGroupId {

    /**
     * Reverse of the name lookups: compares against each literal with equals called on the
     * literal, so a null or unrecognised name falls through and returns 0. For example "蓝领族" gives
     * 101504.
     */
    public static int parseGroupName(String groupName) {
        int id = 0;
        if ("金领族".equals(groupName)) {
            id = 101501;
        } else if ("白领族".equals(groupName)) {
            id = 101502;
        } else if ("灰领族".equals(groupName)) {
            id = 101503;
        } else if ("蓝领族".equals(groupName)) {
            id = 101504;
        } else if ("粉领族".equals(groupName)) {
            id = 101505;
        } else if ("绿领族".equals(groupName)) {
            id = 101506;
        } else if ("黑领族".equals(groupName)) {
            id = 101507;
        }
        return id;
    }


    /**
     * Ids matched by no case leave groupName null. Besides the 101501 to 101507 groups, 0 and
     * 101508 both give "未知", and 101403 gives "已婚".
     */
    public static String parseId(int id) {
        String groupName = null;
        switch (id) {
            case 0:
                groupName = "未知";
                break;
            case 101508:
                groupName = "未知";
                break;
            case 101501:
                groupName = "金领族";
                break;
            case 101502:
                groupName = "白领族";
                break;
            case 101503:
                groupName = "灰领族";
                break;
            case 101504:
                groupName = "蓝领族";
                break;
            case 101505:
                groupName = "粉领族";
                break;
            case 101506:
                groupName = "绿领族";
                break;
            case 101507:
                groupName = "黑领族";
                break;
            case 101403:
                groupName = "已婚";
                break;
        }
        // This separates unlisted ids from the listed unknowns: 999 ends as "其他", while 0 stays
        // "未知".
        if (groupName == null)
            groupName = "其他";
        return groupName;
    }


    /***
     * 设置分组显示
     */
    public static void setGroupView(TextView textView, int id) {
        // Id 0 and every id not listed in the branches below get the same gray "未知" style, so the
        // first branch and the final else give identical output. The gray drawable is also used
        // for 101503, which has its own text colour.
        if (id == 0) {
            textView.setText("未知");
            textView.setTextColor(Color.parseColor("#cccccc"));
            textView.setBackgroundResource(R.drawable.shape_group_gray);
        } else if (id == 101501) {
            textView.setText("金领族");
            textView.setTextColor(Color.parseColor("#FFD700"));
            textView.setBackgroundResource(R.drawable.shape_group_golden);
        } else if (id == 101502) {
            textView.setText("白领族");
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackgroundResource(R.drawable.shape_group_white);
        } else if (id == 101503) {
            textView.setText("灰领族");
            textView.setTextColor(Color.parseColor("#D1A06D"));
            textView.setBackgroundResource(R.drawable.shape_group_gray);
        } else if (id == 101504) {
            textView.setText("蓝领族");
            textView.setTextColor(Color.parseColor("#5B75B7"));
            textView.setBackgroundResource(R.drawable.shape_group_blue);
        } else if (id == 101505) {
            textView.setText("粉领族");
            textView.setTextColor(Color.parseColor("#FB96AC"));
            textView.setBackgroundResource(R.drawable.shape_group_pink);
        } else if (id == 101506) {
            textView.setText("绿领族");
            textView.setTextColor(Color.parseColor("#0EA14F"));
            textView.setBackgroundResource(R.drawable.shape_group_green);
        } else if (id == 101507) {
            textView.setText("黑领族");
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setBackgroundResource(R.drawable.shape_group_black);
        } else {
            textView.setText("未知");
            textView.setTextColor(Color.parseColor("#cccccc"));
            textView.setBackgroundResource(R.drawable.shape_group_gray);
        }
    }


    /***
     * 获得分组名称
     */
    public static String parserGroupName(Integer groupNo) {
        String groupName;
        // Replacing null with 0 is needed because switching on a null Integer throws
        // NullPointerException when it unboxes; 0 then falls to the default label.
        if (groupNo == null) {
            groupNo = 0;
        }
        // Unlike parseId, every unlisted id, including 0 and 101508, reaches default and gives
        // "未知", never "其他".
        switch (groupNo) {
            case 101501:
                groupName = "金领族";
                break;
            case 101502:
                groupName = "白领族";
                break;
            case 101503:
                groupName = "灰领族";
                break;
            case 101504:
                groupName = "蓝领族";
                break;
            case 101505:
                groupName = "粉领族";
                break;
            case 101506:
                groupName = "绿领族";
                break;
            case 101507:
                groupName = "黑领族";
                break;
            default:
                groupName = "未知";
                break;
        }
        return groupName;
    }


    /***
     * 字体颜色
     */
    public static int parserTextColor(Integer groupNo) {
        int colorId;
        if (groupNo == null) {
            groupNo = 0;
        }
        // Returns a packed ARGB int from Color.parseColor, ready for setTextColor; for example
        // 101504 gives #008BE8. 101502 and 101507 share black, and 101503 shares the gray default.
        switch (groupNo) {
            case 101501:
                colorId = Color.parseColor("#FFCC33");
                break;
            case 101502:
                colorId = Color.parseColor("#000000");
                break;
            case 101503:
                colorId = Color.parseColor("#cccccc");
                break;
            case 101504:
                colorId = Color.parseColor("#008BE8");
                break;
            case 101505:
                colorId = Color.parseColor("#FF3398");
                break;
            case 101506:
                colorId = Color.parseColor("#36BC98");
                break;
            case 101507:
                colorId = Color.parseColor("#000000");
                break;
            default:
                colorId = Color.parseColor("#cccccc");
                break;
        }
        return colorId;
    }

    /***
     * TextView的背景
     */
    public static int parserBgResource(Integer groupNo) {
        int resourceId;  //默认为灰色
        if (groupNo == null) {
            groupNo = 0;
        }

        // Returns a drawable resource id meant for setBackgroundResource; null, 0 and unlisted ids
        // take the gray shape, as does 101503.
        switch (groupNo) {
            case 101501:
                resourceId = R.drawable.shape_group_golden;
                break;
            case 101502:
                resourceId = R.drawable.shape_group_white;
                break;
            case 101503:
                resourceId = R.drawable.shape_group_gray;
                break;
            case 101504:
                resourceId = R.drawable.shape_group_blue;
                break;
            case 101505:
                resourceId = R.drawable.shape_group_pink;
                break;
            case 101506:
                resourceId = R.drawable.shape_group_green;
                break;
            case 101507:
                resourceId = R.drawable.shape_group_black;
                break;
            default:
                resourceId = R.drawable.shape_group_gray;
                break;
        }
        return resourceId;
    }
}
