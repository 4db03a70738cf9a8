package com.pelroria.commonlibrary.interfaceEvent;

import java.util.List;

/**
 * Data contract for list adapters. Mutators return the adapter, so calls can chain, e.g.
 * add(list).notifyDataSetChanged().
 */
public interface IAdapter<T> {
    /**
     * 获取集合的数量.
     *
     * @return
     */
    public int getCount();

    /**
     * 添加数据.
     *
     * @param newList
     */
    public IAdapter add(List<T> newList);

    /**
     * 添加数据.
     *
     * @param newT
     */
    public IAdapter add(T newT);

    /**
     * 添加数据.
     *
     * @param index
     * @param newList
     */
    public IAdapter add(int index, List<T> newList);

    /**
     * 更新指定数据.
     *
     * @param index
     */
    public IAdapter update(int index, T newT);

    /**
     * 移除指定数据.
     *
     * @param index
     */
    public IAdapter remove(int index);

    /**
     * 移除指定数据.
     *
     * @param t
     */
    public IAdapter remove(T t);

    /**
     * Clears all items and returns this adapter, like the other mutators.
     */
    public IAdapter removeAll();

    /**
     * 刷新.
     */
    public void notifyDataSetChanged();

    /**
     * 获取集合.
     *
     * @return
     */
    public List<T> getDatas();
}
