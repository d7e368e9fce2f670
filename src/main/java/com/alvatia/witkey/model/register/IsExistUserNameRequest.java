package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Asks whether a user name is taken.
 */
public class IsExistUserNameRequest extends BaseRequest implements Serializable {
}
