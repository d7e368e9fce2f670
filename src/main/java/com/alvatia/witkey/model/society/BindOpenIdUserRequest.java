package com.alvatia.witkey.model.society;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Binds a social-login account to a user.
 */
public class BindOpenIdUserRequest extends BaseRequest implements Serializable {
}
