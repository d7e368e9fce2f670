/*
 * Serializable set of public fields describing a user's account home: profile text, counts,
 * company details, location ids and names, and two category lists. The boxed Integer fields stay
 * null when not filled, while the int fields fall back to 0.
 */
package com.alvatia.witkey.mine.entity;

import java.io.Serializable;
import java.util.List;

public class AccountHomeDTO implements Serializable  {

  public  String address;
  public  Integer userId;
  public  String nickname;
  public  String jumpUrl;
  public  String avatarUrl;
  public  Integer followingNum;
  public  Integer followerNum;
  public  Integer dynamicNum;
  public  Integer parentUserId;
  public  Integer isSubUser;
  public  String postName;
  public  String companyName;
  public  String companyScale;
  public  String introduction;
  public  Integer activityNum;
  public  String location;
  /**
   * Both category lists use the CategoryDTO from the rake.getAccountHome package, not the
   * CategoryDTO in this entity package.
   */
  public  List<com.alvatia.witkey.rake.getAccountHome.CategoryDTO> settledCategories;
  public  Integer  cardLevel;
  public  Integer  isShowCardLevel;
  public  String provinceName;
  public  String cityName;
  public  String companyCityName;
  public  String companyProvinceName;
  public List<com.alvatia.witkey.rake.getAccountHome.CategoryDTO> attentionCategories;
  public String companyIntroduction;
  public int isOpenShop, shopType;
  public int dynamicDZNum;
  public int following;
  public int cardLevelNew;
  public int cityId;
  public int provinceId;
  public int companyCityId;
  public int companyProvinceId;
}
