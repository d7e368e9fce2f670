package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * TODO-DOC
 */
public class CheckCaptchaRequest extends BaseRequest implements Serializable {
}
