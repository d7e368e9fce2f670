/*
 * Serializable category record with an id, a name and a level, all boxed so each stays null until
 * set.
 */
package com.alvatia.witkey.mine.entity;

import java.io.Serializable;

public class CategoryDTO implements Serializable {
  public Integer categoryId;
  public String categoryName;
  public Integer categoryLevel;

  public CategoryDTO() {
  }
}
