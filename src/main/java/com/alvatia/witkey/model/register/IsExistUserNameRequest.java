package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * TODO-DOC
 */
public class IsExistUserNameRequest extends BaseRequest implements Serializable {
}
