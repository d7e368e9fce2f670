package com.alvatia.witkey.model.user;

import com.alvatia.net.BaseResponse;
import java.io.Serializable;

/**
 * The employer's contact card.
 */
public class VIPCardResponse extends BaseResponse implements Serializable {
}
