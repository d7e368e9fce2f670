/*
 * Fills MapActivity's title, lat and lon fields from the extras of the Intent that launched it,
 * when ARouter's inject is called on the activity. lat and lon keep their current field values
 * when an extra is absent, while a missing title becomes null.
 */
package com.alvatia.witkey.forum.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MapActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    com.alvatia.witkey.forum.activity.MapActivity substitute = (com.alvatia.witkey.forum.activity.MapActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.lat = substitute.getIntent().getDoubleExtra("lat", substitute.lat);
    substitute.lon = substitute.getIntent().getDoubleExtra("lon", substitute.lon);
    
  }
  
}
