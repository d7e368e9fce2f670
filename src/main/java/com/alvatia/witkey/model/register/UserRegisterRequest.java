package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Registers a new account.
 */
public class UserRegisterRequest extends BaseRequest implements Serializable {
}
