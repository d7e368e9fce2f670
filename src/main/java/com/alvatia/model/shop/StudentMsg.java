/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.alvatia.model.shop;

import java.io.Serializable;

public class StudentMsg implements Serializable {

}
