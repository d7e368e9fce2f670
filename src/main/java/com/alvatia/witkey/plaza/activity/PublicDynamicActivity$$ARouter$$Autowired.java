/*
 * Copies the int intent extras sceneType, dynamicType and circleId onto a PublicDynamicActivity
 * when ARouter injection runs for it, through the ISyringe inject method.
 */
package com.alvatia.witkey.plaza.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PublicDynamicActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublicDynamicActivity substitute = (PublicDynamicActivity)target;
    // Each extra falls back to the field's current value, so an absent key leaves the field as it
    // was.
    substitute.sceneType = substitute.getIntent().getIntExtra("sceneType", substitute.sceneType);
    substitute.dynamicType = substitute.getIntent().getIntExtra("dynamicType", substitute.dynamicType);
    substitute.circleId = substitute.getIntent().getIntExtra("circleId", substitute.circleId);
  }
}
