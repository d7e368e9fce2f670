/*
 * Fills IMTransferActivity's routed fields from its launch intent when ARouter.inject is called on
 * it. sceneType and taskId keep their current values when their extras are absent, while imKey and
 * toUid take whatever getStringExtra returns, including null.
 */
package com.alvatia.witkey.im;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IMTransferActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IMTransferActivity substitute = (IMTransferActivity)target;
    substitute.sceneType = substitute.getIntent().getIntExtra("sceneType", substitute.sceneType);
    substitute.imKey = substitute.getIntent().getStringExtra("imKey");
    substitute.toUid = substitute.getIntent().getStringExtra("toUid");
    substitute.taskId = substitute.getIntent().getLongExtra("taskId", substitute.taskId);
  }
}
