package com.alvatia.model.ad;

import java.io.Serializable;

/**
 * A Serializable type that declares no fields or methods.
 */
public class NewAdvertisement implements Serializable {

}
