/*
 * Two numeric value kinds, INT and DOUBLE, with no behavior attached.
 */
package com.pelroria.commonlibrary.entity.model;

public enum ValType {
	INT, DOUBLE;
}
