/*
 * Binds data values onto Android views, choosing how to apply each value from the view's type in
 * setValue. injectView reads one value out of an object by a dotted key path after converting the
 * object to a fastjson JSONObject. inJectViewByTag pairs each JSONObject key, or each declared
 * field of a plain object, with the child view whose tag equals that name. getViewTags collects
 * tags from a view tree, and smaller helpers set a message badge or an input length limit.
 */
package com.pelroria.commonlibrary.utils;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.view.EmoTextView;
import com.pelroria.commonlibrary.view.ImgGridLayout;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.ScaleImageView;
import com.pelroria.commonlibrary.view.ShapeImageView;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ViewUtils {

    public static final String TAG = ViewUtils.class.getSimpleName();

    public static void injectView(Object data, String tag, View v) {
        JSONObject jsonData = null;
        if (data instanceof JSONObject) {
            jsonData = (JSONObject) data;
        } else {
            // Objects that are not JSONObjects are serialised and parsed back, so beans and maps
            // are read through the same key lookup.
            jsonData = JSON.parseObject(JSON.toJSONString(data));
        }
        // A tag such as "user.name" walks into "user" and reads "name"; a tag without a dot reads
        // a top-level key.
        String[] tags = tag.split("\\.");
        Object val = null;
        if (tags != null && tags.length > 1) {
            JSONObject sunObj = jsonData;
            for (int i = 0; i < tags.length - 1 && sunObj != null; i++) {
                // An absent intermediate key makes getJSONObject return null, which ends the walk
                // and leaves the value null.
                sunObj = sunObj.getJSONObject(tags[i]);
            }
            val = sunObj == null ? null : sunObj.get(tags[tags.length - 1]);
        } else {
            val = jsonData.get(tag);
        }
        ViewUtils.setValue(v, val);
    }

    // 注入数据
    public static void inJectViewByTag(Object _Obj, View view) {
        // The first exception stops the remaining keys or fields and is only logged.
        try {
            if (_Obj instanceof JSONObject) {
                Set<String> set = ((JSONObject) _Obj).keySet();
                for (String key : set) {
                    ViewUtils.setValue(view.findViewWithTag(key), ((JSONObject) _Obj).get(key));
                }
            } else {
                // Only fields declared on the runtime class itself are read, not inherited ones;
                // setAccessible makes private fields readable.
                Field[] fields = _Obj.getClass().getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object val = field.get(_Obj);
                    ViewUtils.setValue(view.findViewWithTag(field.getName()), val);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "注入数据失败了..." + e.getMessage());
        }
    }
    
    /**
     * Does nothing when the view or the value is null. ImageView is checked before TextView, so
     * EditText and other TextView subclasses go to setText. Exceptions are swallowed, for example
     * a non-List value bound to a ListModelBaseView.
     */
    public static void setValue(View view, Object val) {
        if (view != null && val != null) {
            try {
                if (view instanceof ImageView) {
                    setImage(view, val.toString());
                } else if (view instanceof TextView) {
                    setText(view, val.toString());
                } else if (view instanceof BaseViewControl) {
                    ((BaseViewControl) view).setValue(val.toString());
                } else if (view instanceof ListModelBaseView) {
                    ListModelBaseView _listView = (ListModelBaseView) view;
                    // The value must be a List; its items are appended, and then the inner
                    // ListView is passed to BaseUtils.setListViewAutoHig.
                    _listView.addAll((List<?>) val);
                    BaseUtils.setListViewAutoHig((ListView) _listView.getPullToRefLayout().getMainView());
                } else if (view instanceof ImgGridLayout) {
                    setImgGridView(view, val);
                } else if (view instanceof WebView) {
                    ((WebView) view).loadData(val.toString(), "text/html", "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void setImgGridView(View view, Object val) {
        // The value is parsed as a JSON array of strings, such as ["a.png","b.png"]; an empty
        // value hides the grid instead.
        if (BaseUtils.isNotEmpty(val.toString())) {
            List<String> imgs = JSON.parseArray(val.toString(), String.class);
            ArrayList<String> img = new ArrayList<String>();
            for (String im : imgs) {
                img.add(im);
            }
            ((ImgGridLayout) view).setValue(img, 0f);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setImage(View view, String url) {
        // ImageViews other than these three types are left unchanged.
        if (view instanceof MyImageView) {
            ((MyImageView) view).setImgUrl(url);
        } else if (view instanceof ShapeImageView) {
            ((ShapeImageView) view).setImgUrl(url);
        } else if (view instanceof ScaleImageView) {
            ((ScaleImageView) view).setImgUrl(url);
        }
    }

    public static void setText(View view, CharSequence text) {
        // EmoTextView goes through setHtmlAEmoText; any other view is cast to TextView and
        // receives plain text.
        if(view instanceof EmoTextView){
            ((EmoTextView)view).setHtmlAEmoText(text);
        }else{
            ((TextView) view).setText(text);
        }
    }

    /**
     * @fetch 显示消息提示框
     * @param msgSum
     *            消息数量
     * @param msgTip
     *            提示视图
     */

    public static void setMsgTip(final int msgSum, TextView msgTip) {
        // Counts from 1 to 99 show as numbers and 100 or more as "99+". Zero or negative counts
        // make the badge INVISIBLE, which keeps its layout space.
        if (msgSum > 0) {
            msgTip.setVisibility(View.VISIBLE);
            if (msgSum > 99) {
                msgTip.setText("99+");
            } else {
                msgTip.setText(String.valueOf(msgSum));
            }
        } else {
            msgTip.setVisibility(View.INVISIBLE);
        }
    }

    public static void setFilters(EditText view, int max) {
        // Replaces any filters already on the EditText with this single length limit.
        InputFilter[] filters = { new InputFilter.LengthFilter(max) };
        view.setFilters(filters);

    }

    public static List<Object> getViewTags(ViewGroup viewGroup) {
        List<Object> allTag = new ArrayList<Object>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            try {
                View view = viewGroup.getChildAt(i);
                Object tag = view.getTag();
                if (tag != null)
                    allTag.add(tag);
                // A parent's own tag is added before the tags of its children. BaseViewControl and
                // ListModelBaseView groups are not descended into, and a failing child is logged
                // and skipped.
                if (view instanceof ViewGroup && !(view instanceof BaseViewControl ||view instanceof ListModelBaseView )) {
                    List<Object> tags = getViewTags((ViewGroup) view);
                    if (BaseUtils.isListNotEmpty(tags))
                        allTag.addAll(tags);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "得到TAG失败:" + e.getMessage());
            }
        }
        return allTag;
    }

}
