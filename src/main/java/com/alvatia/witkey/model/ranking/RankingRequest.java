package com.alvatia.witkey.model.ranking;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * The ranking lists of the user.
 */
public class RankingRequest extends BaseRequest implements Serializable {
}
