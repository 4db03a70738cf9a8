/*
 * Holds four notification switches: quiet at night, sound, vibration and light. Each getter
 * returns its flag as stored, except isNight, which combines the quiet flag with the current hour.
 */
package com.pelroria.commonlibrary.entity;

import java.util.Date;

/**
 * description: 消息提醒实体类，单纯的记录消息提醒
 */
public class MsgWarnEntity extends BaseObj {
    private boolean night;//夜间免打扰
    private boolean sound;//声音
    private boolean shake;//震动
    private boolean lights;//闪烁


    public MsgWarnEntity() {

    }

    public MsgWarnEntity(boolean night, boolean sound, boolean shake, boolean lights) {
        this.night = night;
        this.sound = sound;
        this.shake = shake;
        this.lights = lights;
    }

    /**
     * Not a plain getter: it returns true when the quiet flag is off, and otherwise the result
     * depends on the local clock.
     */
    public boolean isNight() {
        if (!night) {
            return true;
        }
        // true outside the 22:00-08:59 window
        int hours = new Date().getHours();
        // getHours gives 0 to 23, so the first clause reduces to hours < 22 and the second to
        // hours > 8. At 15 both clauses hold and the result is true; at 23 or at 7 it is false.
        return (hours < 22 || hours > 24) && (hours < 0 || hours > 8);
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isLights() {
        return lights;
    }

    public void setLights(boolean lights) {
        this.lights = lights;
    }
}
