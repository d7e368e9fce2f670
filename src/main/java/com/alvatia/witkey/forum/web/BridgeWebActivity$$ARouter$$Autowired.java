/*
 * Copies the BridgeWebActivity intent extras "url", "id" and "type" into its public fields when
 * ARouter injection runs for that activity.
 */
package com.alvatia.witkey.forum.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BridgeWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BridgeWebActivity substitute = (BridgeWebActivity)target;
    // getStringExtra yields null when "url" is absent, overwriting the field's initial value.
    substitute.url = substitute.getIntent().getStringExtra("url");
    // The int extras fall back to the field's current value, so a missing "id" or "type" leaves -1
    // in place.
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
