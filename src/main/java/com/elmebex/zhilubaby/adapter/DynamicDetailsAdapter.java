/*
 * Declares an adapter class that has no members or behaviour.
 */
package com.elmebex.zhilubaby.adapter;

public class DynamicDetailsAdapter {
}
