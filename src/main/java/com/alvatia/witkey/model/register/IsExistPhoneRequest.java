package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Asks whether a mobile number is registered.
 */
public class IsExistPhoneRequest extends BaseRequest implements Serializable {
}
