/*
 * Shows image paths in a four-column grid that the user can reorder by long-press dragging, extend
 * or replace through a photo selection flow, and upload. A long click starts a platform drag that
 * carries the position. The drag listener swaps child views while a ReorderArray tracks displayed
 * against original positions, and onMove animates displaced cells. At drag end a NotifyExecutor
 * waits out those animations before telling the listener or DragSortAdapter. Selection results
 * arrive through ForResultUtil and rebuild the adapter, either replacing the index set by onEvent
 * or appending. upload compresses local files, uploads them and reports a semicolon-joined list in
 * grid order.
 */
package com.pelroria.commonlibrary.view.dropview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.CompressImageUtil;
import com.pelroria.commonlibrary.utils.ForResultUtil;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DragSortGridView extends GridView implements ReorderArray.onMoveListener, BaseViewControl, ForResultUtil.OnResultListener, AdapterView.OnItemClickListener {

    private static final String TAG = "DragSortGridView";
    /**
     * Only chooses between a message and null in the Log.d calls of this class.
     */
    private static final boolean DEBUG = true;

    public interface OnReorderContentListener {
        public void onReOrderContent(int from, int to);
    }

    /**
     * Maps DragEvent action codes to readable names, used only in the drag log line.
     */
    private final static SparseArray<String> DRAG_EVENT_ACTION = new SparseArray<String>();

    static {
        DRAG_EVENT_ACTION.put(DragEvent.ACTION_DRAG_STARTED, "ACTION_DRAG_STARTED");
        DRAG_EVENT_ACTION.put(DragEvent.ACTION_DRAG_ENTERED, "ACTION_DRAG_ENTERED");
        DRAG_EVENT_ACTION.put(DragEvent.ACTION_DRAG_LOCATION, "ACTION_DRAG_LOCATION");
        DRAG_EVENT_ACTION.put(DragEvent.ACTION_DRAG_EXITED, "ACTION_DRAG_EXITED");
        DRAG_EVENT_ACTION.put(DragEvent.ACTION_DRAG_ENDED, "ACTION_DRAG_ENDED");
        DRAG_EVENT_ACTION.put(DragEvent.ACTION_DROP, "ACTION_DROP");

    }

    /**
     * Checked by the long-click listener; init turns it on and setDragSortEnabled toggles it.
     */
    private boolean mDragSortEnabled;
    private OnReorderContentListener mOnReorderListener;
    /**
     * Taken from a DragSortAdapter at drag start or built from the item count; while it is null,
     * getView uses positions unchanged.
     */
    private ReorderArray mReorderArray;
    /**
     * Upper limit on photos, used by onItemClick to size the next selection; defaults to 1.
     */
    private int maxSelPhoto = 1;
    /**
     * -2 means no pending replacement, so selected files are appended; onEvent stores an index,
     * and both result callbacks reset it to -2.
     */
    private int replaseosition = -2;
    /**
     * 拖动view所在的位置
     */
    private int mLastDragPosition;
    /**
     * 目标view的位置
     */
    private int mLastTargetPosition;

    private UploadFileUtil mUploadUtil;
    private ForResultUtil mForResultUtil;
    private Animation mFadeOutAnimation;
    private Handler mHandler;

    /**
     * Bit set of FLAG_DRAW_APPEARING and FLAG_DRAW_DISAPPEARING that onDraw reads to decide which
     * indicator to paint.
     */
    private int mPrivateFlags;
    private int mAppearingPosition;
    private int mDisappearingPosition;
    private Drawable mAppearingDrawable;
    private Drawable mDisappearingDrawable;

    private static final int FLAG_DRAW_APPEARING = 0x00000001;
    private static final int FLAG_DRAW_DISAPPEARING = 0x00000002;


    /**
     * Number of running move animations: moveView increments it and MoveViewAnimationListener
     * decrements it. While it is above zero, drag location updates are ignored and NotifyExecutor
     * keeps waiting.
     */
    private int mMovingChildViewsNum;

    /**
     * Set by setDragSortGridViewValue; the constructor calls initDragSortGridView, so it is
     * non-null after construction.
     */
    private MyViewAdapter adapter;

    private Context mContext;

    public DragSortGridView(Context context) {
        super(context);
        // Created before init on the constructing thread; NotifyExecutor is posted to and reposted
        // on it.
        mHandler = new Handler();
        init(context);
    }


    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler();
        init(context);

    }

    public DragSortGridView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        mHandler = new Handler();
        init(context);
    }

    /**
     * EventBus subscriber. Only the event string "replase" is acted on; it stores the position
     * whose image the next selection result replaces.
     */
    public void onEvent(String replase, int postion) {
        if (replase.equals("replase")) {
            replaseosition = postion;
        }
    }

    /**
     * Runs once from each constructor. It wires the item click, the long click and the drag
     * listeners, installs an empty adapter and prepares the fade animation. Drag sorting starts
     * out enabled.
     */
    private final void init(Context context) {
        mContext = context;
        mUploadUtil = UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The cast means the view must be created with an Activity context, otherwise a
        // ClassCastException is thrown here.
        mForResultUtil = ForResultUtil.newInstance((Activity) context).setOnResultListener(this);
        // This registration lasts until destroy() is called.
        EventBus.getInstance().register(this);
        setOnItemClickListener(this);
        initDragSortGridView();
        mDragSortEnabled = true;
        // Applied to the dragged cell at drag start: it fades to transparent in 150 ms. Fill-after
        // keeps the cell hidden until ACTION_DRAG_ENDED clears the animation.
        mFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        mFadeOutAnimation.setDuration(150);
        mFadeOutAnimation.setFillEnabled(true);
        mFadeOutAnimation.setFillAfter(true);
        mFadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        setOnItemLongClickListener(new OnItemLongClickListener() {

            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // With other than 8 items the last cell cannot be dragged; with exactly 8, only a
                // cell whose item equals "addImage" is refused. Returning true consumes the long
                // click so no item click follows.
                if (mDragSortEnabled) {
                    if (getAdapter().getCount() != 8) {
                        if (!(position == getAdapter().getCount() - 1)) {
                            // The position travels as the drag's local state and is read back in
                            // ACTION_DRAG_STARTED; no ClipData is needed because the drag stays
                            // inside this view.
                            view.startDrag(null, new DragShadowBuilder(view), position, 0);
                            return true;
                        } else return false;
                    } else {
                        if (!getAdapter().getItem(position).equals("addImage")) {
                            view.startDrag(null, new DragShadowBuilder(view), position, 0);
                            return true;
                        } else return false;
                    }
                }
                return false;
            }
        });

        setOnDragListener(new OnDragListener() {

            @SuppressLint("NewApi")
            public boolean onDrag(View v, DragEvent event) {
                // Event coordinates are relative to this grid, which is what pointToPosition
                // expects.
                int x = Math.round(event.getX());
                int y = Math.round(event.getY());
                int action = event.getAction();
                Log.d("adapter", ("event action:" + DRAG_EVENT_ACTION.get(action)) + "---------x:" + x + "y:" + y);
                ListAdapter adapter = getAdapter();
                int targetPos;
                switch (action) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Prefers the adapter's own ReorderArray and builds one sized to the item
                        // count only when none is available.
                        if (adapter instanceof DragSortAdapter) {
                            DragSortAdapter dragSortAdapter = (DragSortAdapter) adapter;
                            mReorderArray = dragSortAdapter.getReorderArray();
                        }
                        //如果不是DragSortAdapter 需要自己初始化一个ReOrderArray
                        if (mReorderArray == null)
                            mReorderArray = new ReorderArray(adapter.getCount());
                        // Registering this view routes the array's moves back through onMove,
                        // which animates the displaced cells.
                        mReorderArray.setOnMoveListener(DragSortGridView.this);
                        int actualPos = (Integer) event.getLocalState();
                        final View dragView = getView(actualPos);
                        dragView.startAnimation(mFadeOutAnimation);
                        //记录消失位置
                        mPrivateFlags |= FLAG_DRAW_DISAPPEARING;
                        // The dragged item starts at its own cell, and the disappearing indicator
                        // flagged just above stays there until a different target is reached.
                        mLastDragPosition = actualPos;
                        mDisappearingPosition = actualPos;
                        // -1 means no target has been reached yet; ACTION_DRAG_ENDED then finds
                        // the dragged cell through mLastDragPosition instead.
                        mLastTargetPosition = -1;
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        // Location updates are ignored while any move animation runs, so the child
                        // bounds read in reOrderViews have settled.
                        if (mMovingChildViewsNum <= 0) {
                            // pointToPosition gives the original adapter position under the
                            // finger, or -1 outside any cell; indexOf converts it to the displayed
                            // position.
                            int originalPos = getOriginalPos(x, y);
                            if (originalPos == -1) targetPos = -1;
                            else targetPos = mReorderArray.indexOf(originalPos);
                            // Applies the same exclusions as the long click. For example, with 5
                            // items, target 4 (the last cell) is never used.
                            if (-1 != targetPos && targetPos != mLastTargetPosition) {
                                if (getAdapter().getCount() != 8) {
                                    if (targetPos != getAdapter().getCount() - 1) {
                                        Log.d(TAG, "targetPos:" + targetPos);
                                        // Once the finger leaves the start cell, the indicator
                                        // switches from disappearing to appearing at the target.
                                        if (targetPos != mLastDragPosition) {
                                            mPrivateFlags &= (~FLAG_DRAW_DISAPPEARING);
                                            mPrivateFlags |= FLAG_DRAW_APPEARING;
                                            mAppearingPosition = targetPos;
                                        }
                                        mLastTargetPosition = targetPos;
                                        final int dragPositon = mLastDragPosition;
                                        reOrderViews(dragPositon,
                                                targetPos);
                                        // The next swap starts from where the dragged item now
                                        // sits. Dragging from 1 over 3 and then over 2 calls
                                        // reOrderViews(1, 3) and then reOrderViews(3, 2).
                                        mLastDragPosition = targetPos;
                                    }
                                } else {
                                    if (getAdapter().getItem(targetPos).equals("addImage")) {

                                    } else {
                                        Log.d(TAG, "targetPos:" + targetPos);
                                        if (targetPos != mLastDragPosition) {
                                            mPrivateFlags &= (~FLAG_DRAW_DISAPPEARING);
                                            mPrivateFlags |= FLAG_DRAW_APPEARING;
                                            mAppearingPosition = targetPos;
                                        }
                                        mLastTargetPosition = targetPos;
                                        final int dragPositon = mLastDragPosition;
                                        reOrderViews(dragPositon,
                                                targetPos);
                                        mLastDragPosition = targetPos;
                                    }

                                }

                            }
                        }
                        break;
                    // On drag end, fromPos is the original index of the item now shown at the last
                    // target, and that target is handed on as toPos.
                    case DragEvent.ACTION_DRAG_ENDED:
                        // Clean up lastDrag and lastTarget
                        final int fromPos = mReorderArray.get(mLastTargetPosition);

                        int toPos = mLastTargetPosition;
                        int clearPos = toPos;
                        // If no target was reached, the dragged cell is found through
                        // mLastDragPosition, so its fade is still cleared.
                        if (toPos == -1) {
                            clearPos = mLastDragPosition;
                        }
                        getView(clearPos).clearAnimation();
                        // Posted instead of run here so that the notification waits for the move
                        // animations.
                        final NotifyExecutor executor = new NotifyExecutor(fromPos, toPos);
                        mHandler.post(executor);
                        mLastDragPosition = -1;
                        mLastTargetPosition = -1;
                        break;
                    default:
                        break;
                }
                // Returning true, including for ACTION_DRAG_STARTED, keeps this listener receiving
                // the rest of the drag's events up to ACTION_DRAG_ENDED.
                return true;
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG, DEBUG ? "onDraw" : null);
        // The appearing indicator takes precedence when both flags are set. It is painted in
        // onDraw, beneath the children, which are drawn afterwards in dispatchDraw.
        if ((mPrivateFlags & FLAG_DRAW_APPEARING) != 0) {
            Drawable drawable = mAppearingDrawable;
            int position = mAppearingPosition;
            if (position != -1 && drawable != null) {
                drawIndicator(canvas, position, drawable);
            }
        } else if ((mPrivateFlags & FLAG_DRAW_DISAPPEARING) != 0) {
            Drawable drawable = mDisappearingDrawable;
            int position = mDisappearingPosition;
            if (position != -1 && drawable != null) {
                drawIndicator(canvas, position, drawable);
            }
        }
    }

    protected void showAppearingAtPosition(int position) {
        mPrivateFlags |= FLAG_DRAW_APPEARING;
        mAppearingPosition = position;
    }

    protected void showDisappearingAtPosition(int position) {
        mPrivateFlags |= FLAG_DRAW_DISAPPEARING;
        mDisappearingPosition = position;
    }


    protected void hideAppearing() {
        mPrivateFlags &= (~FLAG_DRAW_APPEARING);
    }

    protected void hideDisappearing() {
        mPrivateFlags &= (~FLAG_DRAW_DISAPPEARING);
    }

    public void setDragSortEnabled(boolean enabled) {
        mDragSortEnabled = enabled;
    }

    /**
     * Skips -1 and cells that are not on screen. Otherwise it translates the canvas to the cell's
     * top-left corner and sizes the drawable to the cell.
     */
    protected void drawIndicator(Canvas canvas, int position, Drawable drawable) {
        if (position == -1)
            return;
        final View view = getView(position);
        if (view == null)
            return;
        canvas.save();
        final int l = view.getLeft();
        final int t = view.getTop();
        canvas.translate(l, t);
        drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Ignores a missing target or an unchanged position. An explicit listener is preferred over a
     * DragSortAdapter, and if neither exists nothing is notified.
     */
    private final void notifyAfterMoveView(int fromPos, int toPos) {
        if (-1 != toPos && fromPos != toPos) {
            if (mOnReorderListener != null) {
                mOnReorderListener.onReOrderContent(fromPos, toPos);
            } else {
                ListAdapter adapter = getAdapter();
                if (adapter instanceof DragSortAdapter) {
                    DragSortAdapter dragSortAdapter = (DragSortAdapter) adapter;
                    dragSortAdapter.onReOrderContent(fromPos, toPos);
                }
            }
        }
    }

    /**
     * 等待所有子视图移动动画结束后再通知重新排序
     */
    private class NotifyExecutor implements Runnable {

        private int mFromPos;
        private int mToPos;

        public NotifyExecutor(int fromPos, int toPos) {
            mFromPos = fromPos;
            mToPos = toPos;
        }

        /**
         * Reposts itself every 200 ms while a move animation runs, then clears the appearing
         * indicator and notifies exactly once.
         */
        public void run() {
            if (mMovingChildViewsNum > 0) {
                mHandler.postDelayed(this, 200);
            } else {
                mPrivateFlags = mPrivateFlags & (~FLAG_DRAW_APPEARING);
                notifyAfterMoveView(mFromPos, mToPos);
            }
        }

    }

    private void reOrderViews(int fromPos, int toPos) {
        Log.d(TAG, DEBUG ? "reOrder:" + fromPos + "<-->" + fromPos : null);
            // The target's bounds are read before mReorderArray.reOrder, because getView maps
            // through the array and would resolve to another child afterwards. The dragged view is
            // then laid out directly into the target's rectangle.
            if (fromPos != toPos) {
            final View fromView = getView(fromPos);
            final View toView = getView(toPos);
            final Rect toRect = new Rect();
            getRect(toView, toRect);
            mReorderArray.reOrder(fromPos, toPos);
            fromView.layout(toRect.left, toRect.top, toRect.right, toRect.bottom);
        }
    }

    public void onMove(int fromPos, int toPos) {
        Log.d(TAG, DEBUG ? fromPos + " move to " + toPos : null);
        moveView(fromPos, toPos);
    }

    /**
     * Animates the view at fromPos onto the cell at toPos. For example, a cell at left 0 moving to
     * a cell at left 200 on the same row gets tx 200 and ty 0.
     */
    private void moveView(int fromPos, int toPos) {
        final View fromView = getView(fromPos);
        final View toView = getView(toPos);
        final Rect fromRect = new Rect();
        final Rect toRect = new Rect();
        getRect(fromView, fromRect);
        getRect(toView, toRect);
        final int tx = toRect.left - fromRect.left;
        final int ty = toRect.top - fromRect.top;

        Animation animation = new TranslateAnimation(0.0f, tx, 0.0f, ty);
        animation.setDuration(150);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        // The target's left and top are captured now, and the real layout there happens when the
        // animation ends.
        animation.setAnimationListener(new MoveViewAnimationListener(fromView,
                toView.getLeft(), toView.getTop()));
        fromView.startAnimation(animation);
        mMovingChildViewsNum++;
    }


    /**
     * Translates a displayed position through mReorderArray when one exists, then subtracts the
     * first visible position to get a child index. getChildAt returns null for an off-screen
     * position.
     */
    protected View getView(int actualPos) {
        int originalPos = actualPos;
        if (null != mReorderArray)
            originalPos = mReorderArray.get(actualPos);
        return getChildAt(originalPos - getFirstVisiblePosition());
    }

    protected void getRect(View view, Rect rect) {
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private class MoveViewAnimationListener implements Animation.AnimationListener {

        private View mTarget;
        private int mNewX;
        private int mNewY;

        public MoveViewAnimationListener(View target, int newX, int newY) {
            mTarget = target;
            mNewX = newX;
            mNewY = newY;
        }

        public void onAnimationEnd(Animation animation) {
            // The real layout is applied first, then the fill-after translation is cleared, so the
            // view is not shifted by the distance twice.
            mTarget.layout(mNewX, mNewY, mNewX + mTarget.getWidth(), mNewY + mTarget.getHeight());
            mTarget.clearAnimation();
            mMovingChildViewsNum--;
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }

    }

    /**
     * Returns -1 (AdapterView.INVALID_POSITION) when no child lies under the point.
     */
    private int getOriginalPos(int x, int y) {
        return pointToPosition(x, y);
    }

    public void setOnReorderedListener(OnReorderContentListener l) {
        mOnReorderListener = l;
    }

    /**
     * Indicators stay undrawn until these are set, because onDraw skips null drawables.
     */
    public void setAppearingDrawable(int resId) {
        mAppearingDrawable = getResources().getDrawable(resId);
    }

    public void setDisappearingDrawable(int resId) {
        mDisappearingDrawable = getResources().getDrawable(resId);
    }

    protected Drawable getAppearingDrawable() {
        return mAppearingDrawable;
    }

    protected Drawable getDisappearingDrawable() {
        return mDisappearingDrawable;
    }


    //设置DragSortGridView图片
    public void setDragSortGridViewValue(List<String> urls) {
        // A null list leaves the current adapter in place; any other list gets a fresh
        // MyViewAdapter.
        if (urls != null) {
            adapter = new MyViewAdapter(getContext(), urls);
            setAdapter(adapter);
        }
    }

    ;


    //获取GridView图片地址
    public List<String> getItems() {
        List<String> list = new ArrayList<String>();
        if (adapter != null) {
            List<String> oldList = adapter.getList_items();
            for (String img : oldList) {
                if (!img.equals("addImage")) {
                    img = img.replaceFirst("file://", "");
                    list.add(img);
                }
            }
            return list;
        }
        return list;
    }

    ;

    /**
     * 解决GridView和ScrollView的滑动冲突
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large lets GridView measure every row, so the grid is tall enough
        // to show all items and scrolling is left to the parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Returns null; the image list is read through getItems or upload instead.
     */
    public String getValue() {
        return null;
    }


    @Override
    public void focus() {

    }

    @Override
    public void setValue(String value) {
        List<String> urls = JSON.parseArray(value, String.class);
        setNumColumns(4);
        setHorizontalSpacing(10);
        setVerticalSpacing(15);
        setDragSortGridViewValue(urls);
        return;
    }

    public void setValues(List<String> urls) {
        setNumColumns(4);
        setHorizontalSpacing(10);
        setVerticalSpacing(15);
        setDragSortGridViewValue(urls);
        return;
    }

    //初始化好GridDragSortView
    public void initDragSortGridView() {
        // An empty list gives the grid an adapter from the start, so code that reads adapter has
        // one before any value is set.
        List<String> urls = new ArrayList<>();
        setNumColumns(4);
        setHorizontalSpacing(10);
        setVerticalSpacing(15);
        setDragSortGridViewValue(urls);
        return;
    }


    @Override
    public void setHintText(String value) {

    }

    @Override
    public void setLabelValue(String value) {
    }

    @Override
    public void forbidden() {

    }

    @Override
    public void hideLabel(int visibility) {

    }

    @Override
    public void noInput() {
        return;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on an unknown string.
     */
    public void setBgColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Must be forwarded from the host Activity's onActivityResult; this form passes isStartZoom as
     * true.
     */
    public void forResult(int requestCode, int resultCode, Intent data) {
        mForResultUtil.onActivityResult(requestCode, resultCode, data, true);
    }

    public void forResult(int requestCode, int resultCode, Intent data, boolean isStartZoom) {
        mForResultUtil.onActivityResult(requestCode, resultCode, data,
                isStartZoom);
    }

    @Override
    public void onForResultListener(String fileName) {
        List<String> images = new ArrayList<String>();
        List<String> urls = adapter.getList_items();
        // A replacement inserts at the index and then removes the old entry that shifted to index
        // + 1: [a, b, c] replacing 1 with f gives [a, f, b, c] and then [a, f, c]. Without a
        // pending index the file is appended.
        if (replaseosition != -2) {
            urls.add(replaseosition, "file://" + fileName);
            urls.remove(replaseosition + 1);
        } else {
            urls.add("file://" + fileName);
        }
        // remove(Object) drops only the first "addImage" entry before the adapter is rebuilt from
        // the list.
        urls.remove("addImage");
        setDragSortGridViewValue(urls);
        replaseosition = -2;
    }

    @Override
    public void onForResultListener(List<String> fileNames) {
        List<String> urls = adapter.getList_items();
        if (replaseosition == -2) {
            List<String> files = new ArrayList<String>();
            for (int i = 0; i < fileNames.size(); i++) {
                String item = "file://" + fileNames.get(i);
                files.add(item);
            }
            urls.addAll(files);
        } else {
            if (BaseUtils.isListNotEmpty(fileNames)) {
                urls.set(replaseosition, "file://" + fileNames.get(0));
            }
        }
        urls.remove("addImage");
        setDragSortGridViewValue(urls);
        replaseosition = -2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the last cell holding "addImage" opens a new selection; tapping any other cell
        // opens SelectImageDialog for its position.
        if (position == getCount() - 1
                && getAdapter().getItem(position).equals("addImage")) {
            int temPhoto = maxSelPhoto;
            List<String> list_items = adapter.getList_items();
            if (BaseUtils.isListNotEmpty(list_items)) {
                // Remaining count is maxSelPhoto minus the list size plus one. For example, 9
                // allowed and 4 list entries gives 9 - 4 + 1 = 6.
                temPhoto = maxSelPhoto - list_items.size() + 1;
            }
            // Zero or fewer remaining shows a toast with the limit instead of starting a
            // selection.
            if (temPhoto > 0) {
                SelectPhotoModel mSelectPhotoModel = new SelectPhotoModel(mContext, temPhoto);
            } else {
                BaseUtils.showToast("最多选择" + maxSelPhoto + "张图片");
            }
        } else {
            new SelectImageDialog(mContext, DragSortGridView.this, position);
        }
    }


    public boolean upload(
            final UploadFileUtil.OnUploadFileEvent onUploadFileEvent) {
        //已经压缩过的照片地址
        final List<String> compImages = new ArrayList<>();
        //所有图片地址
        final List<String> imgs = getItems();
        //顺序对应
        final List<Integer> repPoss = new ArrayList<>();

        // Returns false for an empty grid or when every image is already remote. True only means
        // the upload started; the outcome arrives later through the callback.
        if (BaseUtils.isListNotEmpty(imgs)) {
            for (int i = 0; i < imgs.size(); i++) {
                String img = imgs.get(i);
                if (!(img.startsWith("http://") || img.startsWith("https://"))) {
                    //未上传过的照片
                    compImages.add(CompressImageUtil.getSmallBitmap(img));
                    repPoss.add(i);
                }
            }
            if (!BaseUtils.isListNotEmpty(compImages)) {
                return false;
            }
            mUploadUtil.uploadPicture(compImages).setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
                @Override
                public void onUploadSuccess(String imgUri) {
                    String[] split = imgUri.split(";");
                    for (int i = 0; i < split.length; i++) {
                        Integer pos = repPoss.get(i);
                        imgs.set(pos, split[i]);
                    }
                    StringBuffer sb = new StringBuffer();
                    for (int j = 0; j < imgs.size(); j++) {
                        if (j + 1 == imgs.size()) {
                            sb.append(imgs.get(j));
                        } else {
                            sb.append(imgs.get(j) + ";");
                        }
                    }
                    if (onUploadFileEvent != null) {
                        onUploadFileEvent.onUploadSuccess(sb.toString());
                    }
                    // The compressed temporary files are deleted after the caller is told, on
                    // success here and on failure below.
                    if (BaseUtils.isListNotEmpty(compImages)) {
                        for (int i = 0; i < compImages.size(); i++) {
                            CompressImageUtil.deleteTempFile(compImages.get(i));
                        }
                    }

                }

                @Override
                public void onUploadFailure(int failCount) {
                    if (onUploadFileEvent != null) {
                        onUploadFileEvent.onUploadFailure(failCount);
                    }
                    if (BaseUtils.isListNotEmpty(compImages)) {
                        for (int i = 0; i < compImages.size(); i++) {
                            CompressImageUtil.deleteTempFile(compImages.get(i));
                        }

                    }
                }
            });
        } else {
            return false;
        }
        return true;
    }


    /**
     * Undoes the EventBus registration made in init; until it is called, this view stays
     * registered.
     */
    public void destroy() {
        EventBus.getInstance().unregister(this);
    }


    /**
     * @param maxSelPhoto 最多可上传照片
     */
    public void setMaxSelPhoto(int maxSelPhoto) {
        // Read by onItemClick each time the add cell is tapped.
        this.maxSelPhoto = maxSelPhoto;
    }
}
