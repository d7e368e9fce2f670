/*
 * Copies three launch-intent extras into the matching public fields of MySubAccountListActivity
 * when ARouter injects it. The two int extras fall back to the field's current value when missing,
 * while a missing officeName sets that field to null.
 */
package com.renratia.client.biz_space.manage.station;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MySubAccountListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MySubAccountListActivity substitute = (MySubAccountListActivity)target;
    substitute.orderOfficeTypeId = substitute.getIntent().getIntExtra("orderOfficeTypeId", substitute.orderOfficeTypeId);
    substitute.officeName = substitute.getIntent().getStringExtra("officeName");
    substitute.limitAmount = substitute.getIntent().getIntExtra("limitAmount", substitute.limitAmount);
  }
}
