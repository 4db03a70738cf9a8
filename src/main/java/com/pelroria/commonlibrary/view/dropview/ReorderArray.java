package com.pelroria.commonlibrary.view.dropview;

/**
 * The order of a dragged grid: slot i shows the item at original position get(i). reOrder moves
 * one slot's item to another slot and shifts those between by one, telling the listener of each
 * shift before it happens.
 */
public class ReorderArray {
    private final int[] mOrder;
    private onMoveListener mOnMoveListener;

    public ReorderArray(int size) {
        mOrder = new int[size];
        for (int i = 0; i < size; i++) {
            mOrder[i] = i;
        }
    }

    public int get(int slot) {
        return mOrder[slot];
    }

    /**
     * The slot that shows the item at an original position; -1 when there is none.
     */
    public int indexOf(int original) {
        for (int i = 0; i < mOrder.length; i++) {
            if (mOrder[i] == original) {
                return i;
            }
        }
        return -1;
    }

    public void reOrder(int from, int to) {
        int step = from < to ? 1 : -1;
        if (mOnMoveListener != null) {
            for (int i = from + step; i != to + step; i += step) {
                mOnMoveListener.onMove(i, i - step);
            }
        }
        int moved = mOrder[from];
        for (int i = from; i != to; i += step) {
            mOrder[i] = mOrder[i + step];
        }
        mOrder[to] = moved;
    }

    public void setOnMoveListener(onMoveListener listener) {
        mOnMoveListener = listener;
    }

    public interface onMoveListener {
        void onMove(int fromPos, int toPos);
    }
}
