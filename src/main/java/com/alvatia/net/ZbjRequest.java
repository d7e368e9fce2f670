package com.alvatia.net;

/**
 * xUtils 队列请求的参数基类：子类的字段即请求体 JSON
 */
public class ZbjRequest {
}
