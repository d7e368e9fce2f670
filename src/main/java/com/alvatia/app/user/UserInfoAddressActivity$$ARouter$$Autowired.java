/*
 * When ARouter injects a UserInfoAddressActivity, this copies three extras from the Intent that
 * launched it into the activity's fields.
 */
package com.alvatia.app.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserInfoAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserInfoAddressActivity substitute = (UserInfoAddressActivity)target;
    substitute.isEnterpriseAddress = substitute.getIntent().getBooleanExtra("isEnterpriseAddress", substitute.isEnterpriseAddress);
    // An absent string extra leaves the field null rather than "", while the boolean keeps its
    // current value as its default.
    substitute.address = substitute.getIntent().getStringExtra("address");
    substitute.addressDetail = substitute.getIntent().getStringExtra("addressDetail");
  }
}
