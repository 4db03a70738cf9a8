/*
 * Declares a public class with no fields or methods.
 */
package com.pelroria.commonlibrary.utils;

public class ImageUtils {
}
