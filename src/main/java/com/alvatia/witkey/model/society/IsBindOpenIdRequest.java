package com.alvatia.witkey.model.society;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Asks whether a social-login account is bound to a user.
 */
public class IsBindOpenIdRequest extends BaseRequest implements Serializable {
}
