/*
 * One membership application: when it was made as a Long, its type, and the user.
 */
package com.alvatia.witkey.user.membership;

import java.io.Serializable;

public class ApplicationRecord implements Serializable {

    public Long applicationTime;

    public Integer applicationType;

    public Integer userId;

}
