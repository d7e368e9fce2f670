/*
 * inject copies the intent's "url" extra into the url field of the ShopLabelWebActivity it is
 * given. It also fetches the SerializationService from ARouter. The target must be a
 * ShopLabelWebActivity, or the cast throws ClassCastException.
 */
package com.alvatia.witkey.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopLabelWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopLabelWebActivity substitute = (ShopLabelWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
