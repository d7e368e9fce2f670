/*
 * Holds the activity, clicked view and join point in its state array and, when run, passes them in
 * that index order to the activity's static onClick_aroundBody0, returning null.
 */
package com.renratia.client.biz_space.reservation;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReservationVisitSelectActivity$AjcClosure1
  extends AroundClosure
{
  public ReservationVisitSelectActivity$AjcClosure1(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    ReservationVisitSelectActivity.onClick_aroundBody0((ReservationVisitSelectActivity)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
    return null;
  }
}
