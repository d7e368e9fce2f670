/*
 * Fills the @Autowired fields of a BookingStationSuccess screen from the extras of the Intent that
 * started it when ARouter injects it, using each field's name as the extra key.
 */
package com.renratia.client.biz_space.book.station;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BookingStationSuccess$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BookingStationSuccess substitute = (BookingStationSuccess)target;
    substitute.workShopName = substitute.getIntent().getStringExtra("workShopName");
    substitute.bookStationTime = substitute.getIntent().getStringExtra("bookStationTime");
    // The field's current value is the default, so a missing stationType extra leaves it
    // unchanged, which is 0 on a new activity.
    substitute.stationType = substitute.getIntent().getIntExtra("stationType", substitute.stationType);
  }
}
