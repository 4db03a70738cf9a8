/*
 * Holds a video item as an int id, a name and a path. Because id is primitive, it reads 0 until
 * set, so an unset id cannot be told apart from a real id of 0.
 */
package com.elmebex.zhilubaby.entity;

public class VideoEntry {
    private int id;
    private String name;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
