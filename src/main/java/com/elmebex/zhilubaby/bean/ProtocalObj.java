package com.elmebex.zhilubaby.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/** Base of the beans carried as JSON text (Gson): fromJson fills a new object of the caller's class. */
public class ProtocalObj implements Serializable {

    public Object fromJson(String json) {
        return new Gson().fromJson(json, getClass());
    }
}
