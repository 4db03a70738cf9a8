/*
 * Holds one inflated list row and caches lookups of its child views, so adapters can fill them by
 * id, by tag, or through setValue. get and getSlideView either inflate a new row and store the
 * holder as the row view's tag, or read the holder back from a recycled row's tag. For a recycled
 * row they update its position and clear isFirstLoad. Views found by id are kept in a SparseArray
 * and views found by tag in a map, both for the holder's lifetime. The setters return the holder,
 * so calls can be chained.
 */
package com.pelroria.commonlibrary.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.EmoTextView;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.ScaleImageView;
import com.pelroria.commonlibrary.view.ShapeImageView;
import com.pelroria.commonlibrary.view.SlideView;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseViewHolder {

    private final static String ViewHodler = null;
    /**
     * Id lookups cached for this row. A view that was not found is stored as null, which reads as
     * a miss, so it is searched for again on every call.
     */
    private SparseArray<View> mViews;
    private View mConvertView;
    /**
     * Created lazily on the first lookup by tag.
     */
    private Map<Object, View> mTagViews;
    /**
     * Tags of the tagged views in the row, collected once by getViewTags and then reused.
     */
    private List<Object> mTags;
    private int mPosition;
    /**
     * True only for a freshly inflated row; get and getSlideView set it to false when they reuse a
     * recycled row, so adapters can limit one-time setup to new rows.
     */
    private boolean isFirstLoad = true;

    private BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // attachToRoot is false because the list adds the row itself; parent only supplies the
        // layout params.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder as the row's tag is how get finds it again when this row comes back
        // as a convertView.
        mConvertView.setTag(this);
        isFirstLoad = true;
    }

    private BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position, SlideView slideView) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        View itemView = BaseUtils.inflate(context, layoutId);
        // The inflated layout goes inside the SlideView, and the SlideView becomes the row view
        // handed to the list.
        slideView.setContentView(itemView);
        mConvertView = slideView;
        mConvertView.setTag(this);
        isFirstLoad = true;
    }

    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseViewHolder hodler;
        if (convertView == null) {
            hodler = new BaseViewHolder(context, parent, layoutId, position);
        } else {
            // A recycled convertView must have been created by this class, since its tag is cast
            // to BaseViewHolder.
            hodler = (BaseViewHolder) convertView.getTag();
            hodler.mPosition = position;
            hodler.isFirstLoad = false;
        }
        return hodler;
    }

    public static BaseViewHolder getSlideView(Context context, View convertView, ViewGroup parent, int layoutId,
                                              int position) {
        BaseViewHolder hodler;
        if (convertView == null) {
            hodler = new BaseViewHolder(context, parent, layoutId, position, new SlideView(context));
        } else {
            hodler = (BaseViewHolder) convertView.getTag();
            hodler.mPosition = position;
            hodler.isFirstLoad = false;
        }
        return hodler;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Works like the id lookup but uses findViewWithTag, which compares tags with equals. The
     * result is cached per tag.
     */
    public <T extends View> T getView(Object tag) {
        if (mTagViews == null) {
            mTagViews = new HashMap<Object, View>();
        }
        View view = mTagViews.get(tag);
        if (view == null) {
            view = mConvertView.findViewWithTag(tag);
            mTagViews.put(tag, view);
        }
        return (T) view;
    }

    public List<Object> getViewTags() {
        if (mTags == null) {
            mTags = new ArrayList<Object>();
            // Only a ViewGroup row has children to scan. Otherwise the empty list is still cached
            // and returned.
            if (mConvertView != null && mConvertView instanceof ViewGroup) {
                mTags.addAll(ViewUtils.getViewTags((ViewGroup) mConvertView));
            }
        }
        return mTags;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        return setText(null, viewId, text);
    }

    public BaseViewHolder setText(View v, int viewId, CharSequence text) {
        TextView view;
        if (v != null) {
            // When a parent view is passed, the lookup searches inside it and bypasses the cache.
            view = v.findViewById(viewId);
        } else {
            view = getView(viewId);
        }
        // EmoTextView receives the text through its own setHtmlAEmoText; any other TextView gets
        // plain setText.
        if (view instanceof EmoTextView) {
            ((EmoTextView) view).setHtmlAEmoText(text);
        } else {
            view.setText(text);
        }
        return this;
    }

    public BaseViewHolder setImage(int viewId, String url) {
        return setImage(null, viewId, url);
    }

    public BaseViewHolder setImage(View view, int viewId, String url) {
        ImageView imageView;
        if (view == null) {
            imageView = getView(viewId);
        } else {
            imageView = view.findViewById(viewId);
        }
        // The three custom image views receive the string through setImgUrl. Any other ImageView
        // treats it as a drawable resource id, so a text such as "123" is parsed, and non-numeric
        // text throws NumberFormatException.
        if (imageView instanceof MyImageView) {
            ((MyImageView) imageView).setImgUrl(url);
        } else if (imageView instanceof ShapeImageView) {
            ((ShapeImageView) imageView).setImgUrl(url);
        } else if (imageView instanceof ScaleImageView) {
            ((ScaleImageView) imageView).setImgUrl(url);
        } else {
            imageView.setBackgroundResource(Integer.parseInt(url));
        }
        return this;
    }

    public BaseViewHolder setImgHead(int viewId, String url) {
        ImageView imageView = getView(viewId);
        // Custom image views get the url together with a fixed fallback address and the def_head
        // drawable; other view types are left unchanged.
        if (imageView instanceof MyImageView) {
            ((MyImageView) imageView).setImgUrl(url,
                    "http://file.bmob.cn/M01/BC/3B/oYYBAFVjt9qAJurVAACPVmJLAFk543.png", R.drawable.def_head);
        } else if (imageView instanceof ShapeImageView) {
            ((ShapeImageView) imageView).setImgUrl(url,
                    "http://file.bmob.cn/M01/BC/3B/oYYBAFVjt9qAJurVAACPVmJLAFk543.png", R.drawable.def_head);
        }
        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int drawId) {
        ImageView view = getView(viewId);
        view.setBackgroundResource(drawId);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public BaseViewHolder setBtnMsg(int viewId, int drawId, CharSequence msg) {
        Button btn = getView(viewId);
        btn.setText(msg);
        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
        // first; the icon is placed above the button text.
        Drawable draw = CommonApplcation.getInstance_2().getResources().getDrawable(drawId);
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        btn.setCompoundDrawables(null, draw, null, null);
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public BaseViewHolder setClick(int viewId, View.OnClickListener click) {
        return setClick(null, viewId, click);
    }

    public BaseViewHolder setClick(View v, int viewId, View.OnClickListener click) {
        // When v is given, the view found inside v replaces the cached one, and the listener goes
        // on that view.
        View view = getView(viewId);
        if (v != null) {
            view = v.findViewById(viewId);
        }
        view.setOnClickListener(click);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        CheckBox _CheckBox = getView(viewId);
        if (_CheckBox != null) {
            _CheckBox.setChecked(checked);
        }
        return this;
    }

    public boolean isChecked(int viewId) {
        CheckBox _CheckBox = getView(viewId);
        return _CheckBox != null ? _CheckBox.isChecked() : false;
    }

    public BaseViewHolder setListViewAdapter(int viewId, ListAdapter adapter) {
        ListView listView = getView(viewId);
        listView.setAdapter(adapter);
        BaseUtils.setListViewAutoHig(listView);
        return this;
    }

    /**
     * Chooses how to show the value by the view's class. An ImageView takes a Drawable directly
     * and sends the toString of anything else to setImage. A TextView, including Button, gets the
     * toString text, and a BaseViewControl gets the toString value. Other views are left alone.
     * For all three kinds, a null val throws from toString.
     */
    public BaseViewHolder setValue(int viewId, Object val) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            if (val instanceof Drawable) {
                ((ImageView) view).setImageDrawable((Drawable) val);
            } else {
                setImage(viewId, val.toString());
            }
        } else if (view instanceof TextView) {
            setText(viewId, val.toString());
        } else if (view instanceof BaseViewControl) {
            ((BaseViewControl) view).setValue(val.toString());
        }
        return this;
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

}
