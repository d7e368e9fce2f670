package com.alvatia.witkey.model.feedback;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Sends the user's feedback text.
 */
public class FeedBackRequest extends BaseRequest implements Serializable {
}
