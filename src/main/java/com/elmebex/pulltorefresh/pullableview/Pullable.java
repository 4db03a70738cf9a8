/*
 * Two yes-or-no checks a view answers about whether it can currently be pulled down or pulled up.
 */
package com.elmebex.pulltorefresh.pullableview;

public interface Pullable 
{
    boolean canPullDown();
    boolean canPullUp();
}
