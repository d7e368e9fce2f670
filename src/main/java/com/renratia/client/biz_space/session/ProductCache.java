package com.renratia.client.biz_space.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.renratia.client.biz_space.entity.SpaceIntroDto;

import java.util.List;

/**
 * JavaBean封装成JSON串保存到sharepreference里面
 */
public class ProductCache {

    //使用泛型
    private static List<SpaceIntroDto> list = null;

    public static List<SpaceIntroDto> getList(Context context){
        // The file name "bg" and the key "key" must match in getList and setList. MODE_PRIVATE keeps the
        // file private to the app.
        SharedPreferences sp = context.getSharedPreferences("bg", Context.MODE_PRIVATE);
        //传入key  默认值
        String json = sp.getString("key", null);
        // When nothing has been saved yet, the null default goes straight to the parser.
        List<SpaceIntroDto> list = JSON.parseArray(json, SpaceIntroDto.class);
        return list;

    }

    public static void setList(Context context,List<SpaceIntroDto> list){
        SharedPreferences sp = context.getSharedPreferences("bg", Context.MODE_PRIVATE);
        //先把javaben 封装成json的字符串
        sp.edit().putString("key", JSON.toJSONString(list)).commit();
    }

}
