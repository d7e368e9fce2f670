/*
 * Field-less event with an empty constructor; only its type is meaningful.
 */
package com.renratia.client.base.event;

public class ShopInfoFinishEvent {
    public ShopInfoFinishEvent() {
    }
}
