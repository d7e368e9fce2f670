/*
 * Holds the current user in memory and falls back to UserCache on the first read.
 */
package com.telnoren.finance.wallet.biz;

import com.telnoren.finance.wallet.cache.UserCache;
import com.telnoren.finance.wallet.model.UserInfo;

public class UserBiz extends BaseBiz {

	private static UserBiz biz = null ;
	private UserInfo userInfo = null ;
	
    private UserBiz() {}

    public synchronized static UserBiz getInstance(){
		if(biz==null){
			biz=new UserBiz();
		}
		return biz;
	}
    
    public void saveUserInfo(UserInfo user) {
    	userInfo = user ;
    }
    
    /**
     * Never returns null, because UserCache creates an empty UserInfo when it holds none; the
     * result is kept here from then on.
     */
    public UserInfo getUserInfo() {
    	if ( userInfo == null ) {
    		userInfo = UserCache.getInstance().getUserInfo() ;
    	}
    	return userInfo ;
    }
    
    public void updateVerifyStatus(int status) {
    	// Does nothing until a user has been saved or read.
    	if ( userInfo != null ) {
    		userInfo.setStrongVerifyFace(status) ;
    	}
    }
}
