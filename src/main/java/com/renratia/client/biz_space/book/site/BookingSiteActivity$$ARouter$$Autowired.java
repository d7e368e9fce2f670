package com.renratia.client.biz_space.book.site;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BookingSiteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BookingSiteActivity substitute = (BookingSiteActivity)target;
    substitute.workShopId = substitute.getIntent().getIntExtra("workShopId", substitute.workShopId);
    substitute.workShopName = substitute.getIntent().getStringExtra("workShopName");
    substitute.fieldName = substitute.getIntent().getStringExtra("fieldName");
    substitute.fieldAddress = substitute.getIntent().getStringExtra("fieldAddress");
    substitute.spaceType = substitute.getIntent().getIntExtra("spaceType", substitute.spaceType);
  }
}
