/*
 * Declares an empty class with no fields or methods.
 */
package com.alvatia.witkey.widgets;

public class RefuseDialog {
}
