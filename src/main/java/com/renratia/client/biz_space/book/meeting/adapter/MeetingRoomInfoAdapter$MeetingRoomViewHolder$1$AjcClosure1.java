/*
 * Closure that the single-click advice runs to proceed with an order-button click: run unpacks the
 * listener, clicked view and join point stored by onClick and passes them to onClickAroundBody,
 * returning null.
 */
package com.renratia.client.biz_space.book.meeting.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MeetingRoomInfoAdapter$MeetingRoomViewHolder$1$AjcClosure1 extends AroundClosure {
    public MeetingRoomInfoAdapter$MeetingRoomViewHolder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MeetingRoomInfoAdapter$MeetingRoomViewHolder$1.onClickAroundBody((MeetingRoomInfoAdapter$MeetingRoomViewHolder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
