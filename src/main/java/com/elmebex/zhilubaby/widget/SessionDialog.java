/*
 * Shows a centered AlertDialog that lists the given strings through SessionPopAdapter and hands
 * the tapped string to an optional listener before closing. The dialog object is created once and
 * reused, but each show() inflates a fresh layout and adapter and installs them as the window
 * content. The width is 81.8% of the display width, e.g. 883 px on a 1080 px display.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.SessionPopAdapter;

public class SessionDialog {

    private static final String TAG = "SessionDialog";

    private Activity mContext;

    private AlertDialog mDialog;

    private SessionPopAdapter mAdapter;

    /**
     * 补间动画
     */
    private int animResId = R.style.dialogSessionWindowAnim;

    /**
     * Labels shown as rows and returned, unchanged, to the listener on a tap.
     */
    private String[] mItems;

    public SessionDialog(Activity context, String[] items) {
        this.mContext = context;
        this.mItems = items;
    }


    public interface onDialogItemClickListener {

        void onDialogItemClick(String selectItem);
    }

    private onDialogItemClickListener onDialogItemClickListener;

    public void setDialogItemClickListener(onDialogItemClickListener listener) {
        this.onDialogItemClickListener = listener;
    }

    /**
     * Applied inside show(), so a new value takes effect on the next show.
     */
    public void setAnimResId(int animResId) {
        this.animResId = animResId;
    }

    public void show() {
        if (null == mDialog) {
            mDialog = new AlertDialog.Builder(mContext).create();
        }

        // The content view is set on the window after show(), because AlertDialog installs its own
        // content while showing and would replace a view set earlier.
        mDialog.show();

        Window window = mDialog.getWindow();
        window.setWindowAnimations(animResId);  //添加动画

        // The width is the display width times 0.818, cut to an int; the lines below set the same
        // width and height again on these params.
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams((int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.818), FrameLayout.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(mContext, R.layout.dialog_session_long_press, null);

        mParams.gravity = Gravity.CENTER;
        mParams.width = (int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.818);
        mParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setContentView(view, mParams);

        ListView lv_item_list = (ListView) view.findViewById(R.id.lv_item_list);
        mAdapter = new SessionPopAdapter(mContext, mItems);
        lv_item_list.setAdapter(mAdapter);

        lv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != onDialogItemClickListener) {
                    // Reports the adapter's item for the tapped row; the dialog closes whether or
                    // not a listener is set.
                    onDialogItemClickListener.onDialogItemClick(mAdapter.getItem(position));
                }
                mDialog.dismiss();
            }
        });

    }

}
