/*
 * Copies launch extras into a SchoolListActivity's fields when ARouter injects it.
 */
package com.alvatia.witkey.forum.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SchoolListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SchoolListActivity substitute = (SchoolListActivity)target;
    // A missing int extra keeps the field's current value, 0 for typeVal and 4 for hotVal.
    substitute.typeVal = substitute.getIntent().getIntExtra("typeVal", substitute.typeVal);
    substitute.hotVal = substitute.getIntent().getIntExtra("hotVal", substitute.hotVal);
    // A missing string extra leaves typeNameVal null.
    substitute.typeNameVal = substitute.getIntent().getStringExtra("typeNameVal");
  }
}
