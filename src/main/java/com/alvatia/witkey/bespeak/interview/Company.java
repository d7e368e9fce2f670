/*
 * Company id and name pair, as listed by InterviewGet.
 */
package com.alvatia.witkey.bespeak.interview;

import java.io.Serializable;

public class Company implements Serializable {

    public Integer companyId;
    public String companyName;

}
