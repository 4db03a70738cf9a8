package com.pelroria.commonlibrary.view.dropview;

/**
 * The order of the photo grid of MyViewAdapter.
 */
public class MyReorderArray extends ReorderArray {

    public MyReorderArray(int size) {
        super(size);
    }
}
