package com.alvatia.witkey.community.listProblemAPP;

import java.io.Serializable;

/**
 * 问题类型类
 */
public class ProblemType  implements Serializable{
    //问题类型Id
    public Integer problemTypeId;
    //问题类型名称
    public String typeName;
    //问题类型
    public Integer problemType;
}
