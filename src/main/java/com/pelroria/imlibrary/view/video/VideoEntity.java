/*
 * Public mutable holder for one video's ID, file path, title, duration and size.
 */
package com.pelroria.imlibrary.view.video;

public class VideoEntity {

    public int ID;
    public String filePath;
    public String title;
    public int duration;
    public int size;
}
