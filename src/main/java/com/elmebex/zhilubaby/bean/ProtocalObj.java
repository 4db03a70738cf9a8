package com.elmebex.zhilubaby.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/** Base of the beans carried as JSON text (Gson): toJson writes the object, fromJson reads a new one of its class. */
public class ProtocalObj implements Serializable {

    public Object fromJson(String json) {
        return new Gson().fromJson(json, getClass());
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
