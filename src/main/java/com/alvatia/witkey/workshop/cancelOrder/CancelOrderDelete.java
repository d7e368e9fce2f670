/*
 * Cancels an order the user placed: Request sends the order id with DELETE /workshop/cancelOrder,
 * and the reply reports only whether it succeeded.
 */
package com.alvatia.witkey.workshop.cancelOrder;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
*《用户取消下单接口》
*/

public class CancelOrderDelete implements Serializable {

	/**
	 * 返回数据	是否成功	Boolean	
	*/
	public Boolean success;


	@Delete("/workshop/cancelOrder")

	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 请求参数	订单信息	Integer	
		 */
		public Integer orderId;

	}

}
