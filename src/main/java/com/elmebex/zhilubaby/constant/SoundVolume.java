/*
 * Fixed left and right channel volumes, both set to 0.5.
 */
package com.elmebex.zhilubaby.constant;

public class SoundVolume {

    public static final float leftVolume = 0.5f;
    public static final float rightVolume = 0.5f;
}
