/*
 * Shows the confirmation screen after a booking, filling in a workshop name, a station type label
 * and a booked time from extras that ARouter injects. Button clicks reach performOnClick only
 * through SingleClickAspect.around, using a join point built from a static part that is prepared
 * once when the class loads. Either button finishes the activity. One opens the reservation list
 * and the other posts a SwitchTabEvent with position 0 through HermesEventBus.
 */
package com.renratia.client.biz_space.book.station;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.devin.tool_aop.annotation.SingleClick;
import com.devin.tool_aop.aspect.SingleClickAspect;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.event.SwitchTabEvent;
import com.renratia.client.base.widget.ZworkToolbar;
import com.renratia.client.biz_space.R;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import xiaofei.library.hermeseventbus.HermesEventBus;

@Route(path = "/space/book/station/success")
public class BookingStationSuccess extends BaseActivity implements View.OnClickListener {
    private static Annotation onClickAnnotation;
    /**
     * Static description of the onClick execution, set by the static block before any click can
     * arrive.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private Button btnBack;
    private Button btnMyBook;
    private ZworkToolbar stb;
    private TextView tvWorkShopName;
    private TextView tvStationType;
    private TextView tvBookStationTime;
    @Autowired
    public String workShopName;
    @Autowired
    public int stationType;
    @Autowired
    public String bookStationTime;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BookingStationSuccess.java", BookingStationSuccess.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.renratia.client.biz_space.book.station.BookingStationSuccess",
                        "android.view.View", "v", "", "void"), 85);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_space_bookstation_success);
        // Injection must run before the null check below and before initView, which reads the
        // injected fields.
        ARouter.getInstance().inject(this);
        // The visit forms (/space/book/success) send the time as reservationTime, the site booking
        // (/space/book/site/success) as bookSiteTime.
        if (bookStationTime == null) {
            bookStationTime = getIntent().hasExtra("reservationTime") ? getIntent().getStringExtra("reservationTime") : getIntent().getStringExtra("bookSiteTime");
        }
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        stb = findViewById(R.id.stb);
        // The toolbar title stays fixed no matter which booking flow opened the screen.
        stb.setText("预约参观");
        btnBack = findViewById(R.id.module_space_back_btn);
        btnMyBook = findViewById(R.id.module_space_mybook_btn);
        tvWorkShopName = findViewById(R.id.module_space_factory_content_tv);
        tvStationType = findViewById(R.id.module_space_stationtype_content_tv);
        tvBookStationTime = findViewById(R.id.module_space_time_tv);

        String strStationType = judgeStationType();
        tvWorkShopName.setText(workShopName);
        tvStationType.setText(strStationType);
        // If no extra supplied a time, bookStationTime is still null and the TextView shows empty
        // text.
        tvBookStationTime.setText(bookStationTime);

        btnBack.setOnClickListener(this);
        btnMyBook.setOnClickListener(this);
    }

    /**
     * 判断工位类型
     */
    private String judgeStationType() {
        // This default stands for any value without a case, such as 0 when the extra was missing,
        // or 5 and 6. For example, a stationType of 3 yields 独立办公室.
        String strStationType = "其他";
        switch (stationType) {
            case 1:
                strStationType = "移动工位";
                break;
            case 2:
                strStationType = "固定工位";
                break;
            case 3:
                strStationType = "独立办公室";
                break;
            case 4:
                strStationType = "定制办公区";
                break;
            case 7:
                strStationType = "其他";
                break;
        }
        return strStationType;
    }

    /**
     * Real click body, called from BookingStationSuccess$OnClickClosure.run when the aspect
     * proceeds; the join point is not used. A click from any other view id still finishes the
     * activity.
     */
    static final void performOnClick(BookingStationSuccess activity, View v, JoinPoint joinPoint) {
        int viewId = v.getId();
        if (viewId == R.id.module_space_mybook_btn) {
            ARouter.getInstance().build("/my/reservation").navigation();
        } else if (viewId == R.id.module_space_back_btn) {
            SwitchTabEvent switchTabEvent = new SwitchTabEvent();
            // Position 0 is carried across the event bus to whatever subscribes to SwitchTabEvent.
            switchTabEvent.position = 0;
            HermesEventBus.getDefault().post(switchTabEvent);
        }
        activity.finish();
    }

    // The click body runs through SingleClickAspect, which filters repeated clicks
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // Each click builds a new join point with this activity as both this and target and
            // the view as its single argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new BookingStationSuccess$OnClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = BookingStationSuccess.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            // performOnClick runs only if the aspect proceeds with the join point it receives.
            aspect.around(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Anything thrown here, including checked reflection exceptions, leaves onClick
            // unwrapped by way of rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Throws the given Throwable itself. The unchecked cast to T, inferred as RuntimeException at
     * the call site, lets checked exceptions escape with no throws clause. The return type only
     * lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
