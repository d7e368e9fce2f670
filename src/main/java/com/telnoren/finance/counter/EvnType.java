/*
 * Server environments that ZbjCounter maps onto HTTP configuration presets.
 */
package com.telnoren.finance.counter;

public enum EvnType {
    DEV,
    TEST,
    TEST_T2,
    TEST_T4,
    MAIN_TEST,
    PRE,
    RELEASE
}
