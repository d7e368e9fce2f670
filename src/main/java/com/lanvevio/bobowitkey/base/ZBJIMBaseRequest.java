/*
 * Base class for IM requests. Subclasses fill token by overriding assembleToken or assemble, and
 * build adds a "url" header holding the path from the class's HTTP-method annotation. path checks
 * the annotations in a fixed order, Post, Get, Put, Patch and then Delete, and takes the first one
 * it finds.
 */
package com.lanvevio.bobowitkey.base;

import com.tianpeng.client.tina.annotation.Delete;
import com.tianpeng.client.tina.annotation.Get;
import com.tianpeng.client.tina.annotation.Patch;
import com.tianpeng.client.tina.annotation.Post;
import com.tianpeng.client.tina.annotation.Put;
import com.tianpeng.client.tina.model.TinaBaseRequest;

/**
 * IM 请求基类：token 为各请求 assembleToken() 算出的参数签名，随请求发出；
 * build() 把请求路径放进 "url" 头，BaseTinaFilter 上报错误时用它。
 */
public class ZBJIMBaseRequest extends TinaBaseRequest {

    /**
     * Starts empty, so a subclass that overrides neither hook sends an empty token.
     */
    public String token = "";

    /**
     * 组装签名，子类按各自参数覆盖
     */
    public void assembleToken() {
    }

    /**
     * 组装签名（较早的请求用这个名字），子类按各自参数覆盖
     */
    public void assemble() {
    }

    private String path() {
        Post post = getClass().getAnnotation(Post.class);
        if (post != null) {
            return post.value();
        }
        Get get = getClass().getAnnotation(Get.class);
        if (get != null) {
            return get.value();
        }
        Put put = getClass().getAnnotation(Put.class);
        if (put != null) {
            return put.value();
        }
        Patch patch = getClass().getAnnotation(Patch.class);
        if (patch != null) {
            return patch.value();
        }
        Delete delete = getClass().getAnnotation(Delete.class);
        // A class with none of the five annotations gets an empty "url" header.
        return delete != null ? delete.value() : "";
    }

    @Override
    public void build() {
        // The base build runs first, and this header is then added on top of whatever it set.
        super.build();
        headers.put("url", path());
    }
}
