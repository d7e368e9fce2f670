/*
 * Declares no members; the class is empty.
 */
package com.renratia.client.biz_space.utils;

public class SpaceUtils {
}
