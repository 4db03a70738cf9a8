/*
 * Empty interface that declares no members.
 */
package com.pelroria.commonlibrary;

public interface BaseModelName {
}
