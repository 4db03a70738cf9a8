package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/** An item of a filter group of the talent search pop-up. */
public class PopSubData implements Serializable {
}
