/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.alvatia.witkey.mine.event;

public class ShopAddCertificateEvent {
}
