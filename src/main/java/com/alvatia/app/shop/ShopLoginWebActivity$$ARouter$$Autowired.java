/*
 * Sets ShopLoginWebActivity's isFromNewUserTask from the boolean extra of the same name on its
 * intent when inject is given that activity.
 */
package com.alvatia.app.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopLoginWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopLoginWebActivity substitute = (ShopLoginWebActivity)target;
    // When the extra is absent, the field keeps whatever value it already held, because that value
    // is the default.
    substitute.isFromNewUserTask = substitute.getIntent().getBooleanExtra("isFromNewUserTask", substitute.isFromNewUserTask);
  }
}
