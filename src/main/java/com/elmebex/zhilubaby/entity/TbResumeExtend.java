/*
 * Holds one extra resume section as two strings, a type and its content. Unlike the other resume
 * parts, it has no id, no timestamps and no toJSON helper, but it is Serializable like them.
 */
package com.elmebex.zhilubaby.entity;

import java.io.Serializable;

public class TbResumeExtend implements Serializable {
    private String extendType;
    private String extendContent;

    public String getExtendType() {
        return extendType;
    }

    public void setExtendType(String extendType) {
        this.extendType = extendType;
    }

    public String getExtendContent() {
        return extendContent;
    }

    public void setExtendContent(String extendContent) {
        this.extendContent = extendContent;
    }
}
