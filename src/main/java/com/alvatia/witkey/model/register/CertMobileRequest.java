package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Binds the mobile number with the SMS code.
 */
public class CertMobileRequest extends BaseRequest implements Serializable {
}
