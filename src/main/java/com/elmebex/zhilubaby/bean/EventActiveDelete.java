package com.elmebex.zhilubaby.bean;

/**
 * id is boxed, so it is null unless the sender assigns it.
 */
public class EventActiveDelete
{

	// 要删除活动动态的 id
	public Integer id;

}
