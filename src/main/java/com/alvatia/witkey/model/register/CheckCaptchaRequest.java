package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Checks an SMS code.
 */
public class CheckCaptchaRequest extends BaseRequest implements Serializable {
}
