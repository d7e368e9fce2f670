/*
 * Serializable class with no fields or methods of its own.
 */
package com.alvatia.model.im;

import java.io.Serializable;

public class SearchUserItem implements Serializable {

}
