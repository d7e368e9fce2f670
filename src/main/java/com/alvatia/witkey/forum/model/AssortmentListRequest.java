package com.alvatia.witkey.forum.model;

/**
 * 知识百科分类列表请求
 */
public class AssortmentListRequest extends ZschoolBaseRequest {
// 没参数
}
