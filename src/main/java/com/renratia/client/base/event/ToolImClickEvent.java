/*
 * An empty class with no fields or methods, so its instances carry no data beyond their type.
 */
package com.renratia.client.base.event;

public class ToolImClickEvent {
}
