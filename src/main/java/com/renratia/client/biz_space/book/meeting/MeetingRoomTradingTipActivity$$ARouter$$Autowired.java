/*
 * Copies the result screen's intent extras into its public fields, by key, when ARouter.inject is
 * called on it.
 */
package com.renratia.client.biz_space.book.meeting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MeetingRoomTradingTipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MeetingRoomTradingTipActivity substitute = (MeetingRoomTradingTipActivity)target;
    // If absent, tradeStatus keeps its current value, which is false by default. The six string
    // extras become null when absent. The keys match those the confirm screen sets.
    substitute.tradeStatus = substitute.getIntent().getBooleanExtra("tradeStatus", substitute.tradeStatus);
    substitute.meetingRoomPic = substitute.getIntent().getStringExtra("meetingRoomPic");
    substitute.meetingRoomName = substitute.getIntent().getStringExtra("meetingRoomName");
    substitute.duration = substitute.getIntent().getStringExtra("duration");
    substitute.time = substitute.getIntent().getStringExtra("time");
    substitute.orderCount = substitute.getIntent().getStringExtra("orderCount");
    substitute.price = substitute.getIntent().getStringExtra("price");
  }
}
