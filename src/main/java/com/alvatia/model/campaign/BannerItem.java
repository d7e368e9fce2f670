package com.alvatia.model.campaign;

import java.io.Serializable;

/**
 * A Serializable type that declares no fields or methods.
 */
public class BannerItem implements Serializable {

}
