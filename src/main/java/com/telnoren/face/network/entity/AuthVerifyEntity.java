package com.telnoren.face.network.entity;

/**
 * 授权验证接口返回的entity
 */
public class AuthVerifyEntity extends BaseEntity {

}
