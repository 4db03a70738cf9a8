/*
 * Base for serializable entities that can write themselves as JSON text and parse JSON back into
 * their own type, using fastjson.
 */
package com.pelroria.commonlibrary.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class BaseObj implements Serializable {

    public String toJSON() {
        return JSON.toJSONString(this);
    }


    public <T> T fromJson(String text) {
        // Parses into this.getClass(), the runtime subclass, and returns a new object without
        // changing this one. The cast to T is unchecked, so a wrong T fails with
        // ClassCastException at the caller's assignment.
        return (T)JSON.parseObject(text, this.getClass());
    }
}
