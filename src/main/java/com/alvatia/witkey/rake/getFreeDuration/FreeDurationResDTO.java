/*
 * Reply body of GetFreeDurationGet, holding a user id with its free duration.
 */
package com.alvatia.witkey.rake.getFreeDuration;

import java.io.Serializable;

public class FreeDurationResDTO implements Serializable {
    public Integer userId;

    public Integer freeDuration;
}
