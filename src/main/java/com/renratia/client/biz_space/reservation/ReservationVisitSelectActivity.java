/*
 * Shows a booking screen with two tiles, company and factory; tapping one opens its visit page
 * through ARouter, or the login page when CommonUtils.isLogin() is false. Clicks go through the
 * SingleClick aspect: onClick packs the view and a join point into a closure, and the branching in
 * onClick_aroundBody0 runs only if the aspect proceeds it. The static join-point description and
 * the cached annotation are shared by all instances.
 */
package com.renratia.client.biz_space.reservation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.devin.tool_aop.annotation.SingleClick;
import com.devin.tool_aop.aspect.SingleClickAspect;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.widget.ZworkToolbar;
import com.renratia.client.biz_space.R;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/space/bookselect")
public class ReservationVisitSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * SingleClick annotation of onClick, found by reflection on the first click and reused
     * afterwards.
     */
    private static Annotation ajc$anno$0;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private ZworkToolbar stb;
    private FrameLayout flCompany, flFactory;

    static {
        // Must run before any click, since onClick builds its join point from ajc$tjp_0.
        ajc$preClinit();
    }

    // Static join point describing onClick, used by the SingleClick aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("ReservationVisitSelectActivity.java", ReservationVisitSelectActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.renratia.client.biz_space.reservation.ReservationVisitSelectActivity", "android.view.View", "v", "",
                        "void"), 48);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_space_bookselect);
        initView();
    }

    private void initView() {
        stb = findViewById(R.id.stb);
        stb.setText("预约");
        flCompany = findViewById(R.id.module_space_bookcompany);
        flFactory = findViewById(R.id.module_space_bookfactory);
        flFactory.setOnClickListener(this);
        flCompany.setOnClickListener(this);
    }

    /**
     * The real click body, static and taking the activity explicitly; a view id matching neither
     * tile does nothing.
     */
    static final void onClick_aroundBody0(ReservationVisitSelectActivity ajc$this, View view, JoinPoint point) {
        int viewId = view.getId();
        if (viewId == R.id.module_space_bookcompany) {
            if (CommonUtils.isLogin()) {
                ARouter.getInstance()
                        .build("/space/visit/company")
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/account/login")
                        .navigation();
            }
        } else if (viewId == R.id.module_space_bookfactory) {
            if (CommonUtils.isLogin()) {
                ARouter.getInstance()
                        .build("/space/visit/factory")
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/account/login")
                        .navigation();
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // A new join point for each click, with this activity as both this and target and the
            // view as the argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            // The state order must match the casts in the closure's run: activity at 0, view at 1,
            // join point at 2.
            ProceedingJoinPoint proceedingPoint = new ReservationVisitSelectActivity$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // Reflection runs only while the cache is still null.
            if (annotation == null) {
                annotation = ReservationVisitSelectActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            aspect.around(proceedingPoint, (SingleClick) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Type erasure makes the cast to T unchecked, so a checked Throwable is rethrown without being
     * declared; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
