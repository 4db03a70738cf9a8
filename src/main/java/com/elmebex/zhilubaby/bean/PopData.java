package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/** A filter group of the talent search pop-up. */
public class PopData implements Serializable {
}
