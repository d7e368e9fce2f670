/*
 * Copies the confirm screen's intent extras into its public fields, by key, when ARouter.inject is
 * called on it.
 */
package com.renratia.client.biz_space.book.meeting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MeetingOrderConfirmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MeetingOrderConfirmActivity, or the cast throws.
    MeetingOrderConfirmActivity substitute = (MeetingOrderConfirmActivity)target;
    // A numeric extra that is absent falls back to the field's current value. A string extra that
    // is absent becomes null. Keys must match the names the launching code puts in the intent.
    substitute.meetingRoomId = substitute.getIntent().getIntExtra("meetingRoomId", substitute.meetingRoomId);
    substitute.univalence = substitute.getIntent().getDoubleExtra("univalence", substitute.univalence);
    substitute.durationDesc = substitute.getIntent().getStringExtra("durationDesc");
    substitute.day = substitute.getIntent().getStringExtra("day");
    substitute.timeOfWeekDay = substitute.getIntent().getStringExtra("timeOfWeekDay");
    substitute.roomId = substitute.getIntent().getIntExtra("roomId", substitute.roomId);
    substitute.beginTime = substitute.getIntent().getLongExtra("beginTime", substitute.beginTime);
    substitute.endTime = substitute.getIntent().getLongExtra("endTime", substitute.endTime);
  }
}
