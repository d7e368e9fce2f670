package com.alvatia.witkey.model.feedback;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * TODO-DOC
 */
public class FeedBackRequest extends BaseRequest implements Serializable {
}
