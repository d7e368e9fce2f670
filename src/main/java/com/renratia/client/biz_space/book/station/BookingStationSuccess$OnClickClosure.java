/*
 * Holds the activity, the clicked View and the join point as closure state, so an around advice
 * can proceed into the real click body, BookingStationSuccess.performOnClick.
 */
package com.renratia.client.biz_space.book.station;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BookingStationSuccess$OnClickClosure extends AroundClosure {
  public BookingStationSuccess$OnClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    BookingStationSuccess.performOnClick((BookingStationSuccess)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
