/*
 * Lazily created singleton for bank-related checks, where checkWithdrawData compares a withdrawal
 * amount with the balance.
 */
package com.telnoren.finance.wallet.biz;

import com.telnoren.finance.wallet.model.BankCard;

import java.text.DecimalFormat;
import java.util.List;

public class BankBiz extends BaseBiz {

	private static BankBiz biz = null ;
	
    private BankBiz() {}

    public synchronized static BankBiz getInstance(){
		if(biz==null){
			biz=new BankBiz();
		}
		return biz;
	}
    
    public List<BankCard> getMyBankCardList(String pin) {
    	return null ;
    }
    
    /**
     * Returns null when the amount is acceptable and a message otherwise. Against a balance of
     * 100, an amount of 150 gives the over-balance text and 50 gives null. A non-numeric amount or
     * balance keeps the format-error text.
     */
    public String checkWithdrawData(String amount, String balance) {
    	DecimalFormat df = new DecimalFormat("######0.00");
    	String result = "支付金额格式不正确，请确认后重试";
    	try {
    		double d1 =  Double.valueOf(amount);
    		double d2 =  Double.valueOf(balance);
    		if (d1 > d2) {
    			result = "支付金额超过余额，请重新输入";
    		} else {
    			result = null;
    		}
    	} catch (NumberFormatException e) {
    		
    	}
    	return result;
    }
}
