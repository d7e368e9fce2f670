/*
 * Singleton controller that sends category requests through BaseController.doSampleJsonRequest.
 * Each method pairs the given ZBJRequestData with a fixed relative endpoint path.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class NewCategoryController extends BaseController {

    private NewCategoryController() {

    }

    private static NewCategoryController controller;

    /**
     * Creates the instance on the first call and returns that same instance afterwards; the
     * private constructor stops other code from creating more.
     */
    public static NewCategoryController getInstance() {
        if (controller == null) {
            controller = new NewCategoryController();
        }
        return controller;
    }
    /**
     * 查询用户已报名的类目
     *
     * @param requestData 入驻信息
     */
    public void doSignedCategory(ZBJRequestData requestData) {
        this.doSampleJsonRequest(requestData, "category/getStairCategory");
    }

    /**
     * 类目引导
     *
     * @param requestData
     */
    public void doGuide(ZBJRequestData requestData) {
        this.doSampleJsonRequest(requestData, "category/guide");
    }

    /**
     * 获取用户所有的类目
     * @param requestData
     */
    public void getUserAllCategory(ZBJRequestData requestData) {
        // This path starts with categoryNew, unlike the other two methods in this class, which use
        // category.
        this.doSampleJsonRequest(requestData, "categoryNew/getUserCategoryWithTree");
    }



}
