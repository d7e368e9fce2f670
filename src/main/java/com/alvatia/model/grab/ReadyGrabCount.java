/*
 * Serializable type with no fields, so an instance carries no data.
 */
package com.alvatia.model.grab;

import java.io.Serializable;

public class ReadyGrabCount implements Serializable {

}
