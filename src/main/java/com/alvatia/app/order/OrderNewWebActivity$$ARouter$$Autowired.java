/*
 * Fills OrderNewWebActivity's url and taskId fields from the extras of its launching intent when
 * inject is called with that activity.
 */
package com.alvatia.app.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderNewWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an OrderNewWebActivity. Any other object makes this cast throw
    // ClassCastException before any field is set.
    OrderNewWebActivity substitute = (OrderNewWebActivity)target;
    // String extras become null when the intent lacks them.
    substitute.url = substitute.getIntent().getStringExtra("url");

    // Long extras fall back to the field's current value when absent, so taskId stays 0 unless
    // passed.
    substitute.taskId = substitute.getIntent().getLongExtra("taskId", substitute.taskId);
  }
}
