/*
 * BaseResponse carrying an employer's company profile: the industry name, company name, and int
 * codes for property, scale and stage. It holds the same fields as CompanyInfo apart from the
 * numeric comIndustry.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class EmployerInfoResponse extends BaseResponse {

  private String comIndustryName;// 行业
  private String comName;// 公司名称
  /**
   * These int codes stay 0 when never set, and their meanings are not defined in this class.
   */
  private int comProperty;// 公司性质
  private int comScale;// 公司规模
  private int comStage;// 公司阶段

  public String getComIndustryName() {
    return comIndustryName;
  }

  public void setComIndustryName(String comIndustryName) {
    this.comIndustryName = comIndustryName;
  }

  public String getComName() {
    return comName;
  }

  public void setComName(String comName) {
    this.comName = comName;
  }

  public int getComProperty() {
    return comProperty;
  }

  public void setComProperty(int comProperty) {
    this.comProperty = comProperty;
  }

  public int getComScale() {
    return comScale;
  }

  public void setComScale(int comScale) {
    this.comScale = comScale;
  }

  public int getComStage() {
    return comStage;
  }

  public void setComStage(int comStage) {
    this.comStage = comStage;
  }

}
