/*
 * Click handler for a space list item's picture that passes each click to SingleClickAspect.around
 * as a proceeding join point. RoomPictureClickListenerAjcClosure1 carries the listener, the view
 * and the join point on to onClickBody, which reports the holder's adapter position through
 * itemClick. The static join-point descriptor is created when the class loads. The SingleClick
 * annotation is found by reflection on the first click and then reused.
 */
package com.renratia.client.biz_space.book.meeting.adapter;

import android.view.View;

import com.devin.tool_aop.annotation.SingleClick;
import com.devin.tool_aop.aspect.SingleClickAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("all")
class RoomPictureClickListener implements View.OnClickListener {
    /**
     * Holder whose adapter position is read at click time, not at construction.
     */
    final SpaceInfoAdapter.SpaceViewHolder holder;
    final SpaceInfoAdapter adapter;
    /**
     * Callback fixed when the holder is built; a null value makes clicks a no-op.
     */
    final SpaceInfoAdapter.SpaceItemClickListener listener;

    RoomPictureClickListener(SpaceInfoAdapter.SpaceViewHolder holder, SpaceInfoAdapter adapter,
            SpaceInfoAdapter.SpaceItemClickListener listener) {
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }
    /**
     * Runs only when around proceeds through the closure; the position may be
     * RecyclerView.NO_POSITION (-1) if the item is between layouts.
     */
    static final void onClickBody(RoomPictureClickListener self, View v, JoinPoint joinPoint) {
        if(self.listener != null)
            self.listener.itemClick(self.holder.getAdapterPosition());
    }
    /**
     * Shared annotation cache for all instances, empty until the first click.
     */
    private static Annotation singleClickAnnotation;
    /**
     * Descriptor filled by preClinit during class initialisation and used by every makeJP call.
     */
    private static JoinPoint.StaticPart staticPart = null;
    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("SpaceInfoAdapter.java", RoomPictureClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.renratia.client.biz_space.book.meeting.adapter.SpaceInfoAdapter$SpaceViewHolder$2", "android.view.View", "v", "", "void"), 148);
    }

    // Routes the click through SingleClickAspect, which runs onClickBody
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] closureState = new Object[]{this, v, joinPoint};
            // The link makes proceeding in the aspect invoke the closure's run, and through it
            // onClickBody.
            ProceedingJoinPoint proceedingJoinPoint = (new RoomPictureClickListenerAjcClosure1(closureState)).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if(annotation == null) {
                // Reads the SingleClick declared on this class's onClick, so the aspect receives
                // exactly that annotation.
                annotation = RoomPictureClickListener.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }

            aspect.around(proceedingJoinPoint, (SingleClick)annotation);
        } catch (Throwable thrown) {
            // Checked and unchecked throwables alike leave onClick unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T becomes RuntimeException at the call site, so checked exceptions escape without a
        // throws clause; the return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
