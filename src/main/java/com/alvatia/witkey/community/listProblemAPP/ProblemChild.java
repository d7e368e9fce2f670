package com.alvatia.witkey.community.listProblemAPP;

import java.io.Serializable;

/**
 * 问题类
 */
public class ProblemChild implements Serializable {
    //问题Id
    public Integer problemId;
    //问题名称
    public String problemName;
    //问题类型
    public Integer problemType;
}
