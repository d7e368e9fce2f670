/*
 * Counter skins: BLUE loads a bundled skin file, and ORANGE restores the default.
 */
package com.telnoren.finance.counter;

public enum SkinType {
        ORANGE,
        BLUE
}
