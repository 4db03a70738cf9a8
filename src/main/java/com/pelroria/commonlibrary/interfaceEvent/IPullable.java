package com.pelroria.commonlibrary.interfaceEvent;

/**
 * 下拉刷新接口实现
 */
public interface IPullable {
    /**
     * 判断是否可下拉刷新
     */
    boolean isPullDown();

    /**
     * 判断是否可加载更多
     */
    boolean isPullUp();
}
