package com.alvatia.witkey.model.society;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * TODO-DOC
 */
public class BindOpenIdUserRequest extends BaseRequest implements Serializable {
}
