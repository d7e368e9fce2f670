package com.alvatia.witkey.model.mainuser;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * The signed-in user's own data.
 */
public class MainUserRequest extends BaseRequest implements Serializable {
}
