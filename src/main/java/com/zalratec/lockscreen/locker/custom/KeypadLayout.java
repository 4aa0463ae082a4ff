/*
 * Shared contract for keypad builders: MAX_WIDTH caps the sizing width, and buildKeypad fills the
 * container.
 */
package com.zalratec.lockscreen.locker.custom;

public interface KeypadLayout {

    int MAX_WIDTH = 1080;

    void buildKeypad();
}
