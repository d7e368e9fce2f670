package com.telnoren.face.entity;

/**
 * 实名认证
 */
public class AuthVerifyEntity extends BaseEntity{
}
