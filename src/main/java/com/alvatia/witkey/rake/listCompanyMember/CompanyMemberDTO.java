/*
 * One member row in ListCompanyMemberGet's list, with profile text plus userId and parentUserId.
 */
package com.alvatia.witkey.rake.listCompanyMember;

import java.io.Serializable;

public class CompanyMemberDTO implements Serializable{
    public String avatarUrl;
    public String introduction;
    /**
     * Boxed Integer, so a missing flag stays null.
     */
    public Integer isSubUser;
    public String nickName;
    public String postName;
    public Integer userId;
    public Integer parentUserId;
}
