/*
 * Click listener for a room row's order button that sends each click through SingleClickAspect
 * before reporting it. onClick packs itself, the view and a join point into an AjcClosure1 and
 * hands that, with the cached SingleClick annotation, to the aspect's around method. The row's
 * listener is notified from onClickAroundBody only when that closure runs. The join-point
 * description is built once in the static initializer and reused by every click.
 */
package com.renratia.client.biz_space.book.meeting.adapter;

import android.view.View;

import com.devin.tool_aop.annotation.SingleClick;
import com.devin.tool_aop.aspect.SingleClickAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MeetingRoomInfoAdapter$MeetingRoomViewHolder$1 implements View.OnClickListener {
    /**
     * Filled on the first click, so the reflective lookup of onClick's SingleClick annotation
     * happens once and is shared by all instances.
     */
    private static Annotation singleClickAnnotation;
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MeetingRoomInfoAdapter.MeetingRoomViewHolder viewHolder;
    final MeetingRoomInfoAdapter.MeetingRoomItemClickListener listener;
    final MeetingRoomInfoAdapter adapter;

    static {
        initStaticParts();
    }

    // Describes the onClick execution join point for the single-click aspect
    private static void initStaticParts() {
        Factory factory = new Factory("MeetingRoomInfoAdapter.java", MeetingRoomInfoAdapter$MeetingRoomViewHolder$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.renratia.client.biz_space.book.meeting.adapter.MeetingRoomInfoAdapter$MeetingRoomViewHolder$1", "android.view.View", "v", "", "void"), 136);
    }

    MeetingRoomInfoAdapter$MeetingRoomViewHolder$1(MeetingRoomInfoAdapter.MeetingRoomViewHolder viewHolder, MeetingRoomInfoAdapter adapter, MeetingRoomInfoAdapter.MeetingRoomItemClickListener listener) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * Reports the holder's current adapter position, which is also the index into the adapter's
     * data list; RecyclerView gives -1 when the holder is no longer bound. A null listener drops
     * the click.
     */
    static final void onClickAroundBody(MeetingRoomInfoAdapter$MeetingRoomViewHolder$1 clickListener, View v, JoinPoint joinPoint) {
        if (clickListener.listener != null) {
            clickListener.listener.btOrderClick(clickListener.viewHolder.getAdapterPosition());
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MeetingRoomInfoAdapter$MeetingRoomViewHolder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = MeetingRoomInfoAdapter$MeetingRoomViewHolder$1.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.around(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws the caught Throwable unchanged, checked or not, without wrapping; the
     * RuntimeException return type only lets onClick write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
