/*
 * Copies the routed launch extras into a BookingStationActivity when inject is handed one. Absent
 * int extras keep the field's current value. Absent string extras become null. It fetches the
 * serialization service before reading the extras.
 */
package com.renratia.client.biz_space.book.station;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BookingStationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BookingStationActivity substitute = (BookingStationActivity)target;
    // workShopId selects the workshop for the phone lookup and the booking request. stationType is
    // passed on to the request and to the success page.
    substitute.workShopId = substitute.getIntent().getIntExtra("workShopId", substitute.workShopId);

    substitute.workShopName = substitute.getIntent().getStringExtra("workShopName");

    substitute.workShopAddress = substitute.getIntent().getStringExtra("workShopAddress");

    substitute.stationType = substitute.getIntent().getIntExtra("stationType", substitute.stationType);
  }
}
