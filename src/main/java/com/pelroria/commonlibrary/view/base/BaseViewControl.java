/*
 * Common contract for form-style views: getting and setting a value, label and hint text, focus
 * and disabling, plus View methods (padding, visibility, enabled state, tag, bringToFront) that
 * Android views already inherit.
 */
package com.pelroria.commonlibrary.view.base;

public interface BaseViewControl {
    void setPadding(int paddingLeft, int paddingTop, int paddingRight,
                    int paddingBottom);

    String getValue();

    void focus();

    void bringToFront();

    void setValue(String value);

    void setHintText(String value);

    void setLabelValue(String value);

    void hideLabel(int visibility);

    void forbidden();

    void noInput();

    void setEnabled(boolean isEnabled);

    int getVisibility();

    void setVisibility(int visibility);

    void setTag(Object tag);
}
