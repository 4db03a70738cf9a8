package com.elmebex.zhilubaby.util;

import java.util.List;

/**
 * Callbacks for a picture list's click, delete and insert actions; insert returns an int, the
 * others a boolean.
 */
public interface OnSelPicListener {
	/**
	 * 条目被点击时事件回调
	 * @param position 在列表的位置
	 * @param item 在列表View的对象
	 * @param imgUrlArrs 在列表数据源集合
	 */
	public boolean onItemClick(int position, Object item , List imgUrlArrs);
	/**
	 * 删除按钮被点击时事件回调
	 * @param position 在列表的位置
	 * @param item 在列表View的对象
	 * @param imgUrlArrs 在列表数据源集合
	 */
	public boolean onItemDelete(int position, Object item, List imgUrlArrs);
	/**
	 * 添加按钮被点击时事件回调
	 * @param position 在列表的位置
	 * @param item 在列表View的对象
	 * @param imgUrlArrs 在列表数据源集合
	 */
	public int onInsertClick(int position, Object item, List imgUrlArrs);
	
}
