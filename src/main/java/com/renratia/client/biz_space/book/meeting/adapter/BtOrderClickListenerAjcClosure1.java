/*
 * Closure that SingleClickAspect's around advice runs to carry on with an order-button click,
 * unpacking its saved state into BtOrderClickListener.onClickBody.
 */
package com.renratia.client.biz_space.book.meeting.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BtOrderClickListenerAjcClosure1 extends AroundClosure {
   public BtOrderClickListenerAjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Indices follow the array built in BtOrderClickListener.onClick: listener, view, join
      // point; args is ignored.
      BtOrderClickListener clickListener = (BtOrderClickListener)state[0];
      View view = (View)state[1];
      BtOrderClickListener.onClickBody(clickListener, view, (JoinPoint)state[2]);
      // Null because the click body returns void.
      return null;
   }
}
