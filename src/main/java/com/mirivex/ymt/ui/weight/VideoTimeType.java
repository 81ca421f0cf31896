/*
 * Five playback speed steps. Each carries an int code read through getValue; the codes run -3, -2,
 * 1, 2, 3, skipping -1 and 0.
 */
package com.mirivex.ymt.ui.weight;

public enum VideoTimeType {
    /**
     * 慢四
     */
    SPEED_M4(-3),
    /**
     * 慢两
     */
    SPEED_M2(-2),
    /**
     * 正常倍率
     */
    SPEED_N1(1),
    /**
     * 快二
     */
    SPEED_P2(2),
    /**
     * 快四
     */
    SPEED_P4(3);

    VideoTimeType(int type) {
        this.value = type;
    }


    private int value = 0;

    public int getValue() {
        return value;
    }
}
