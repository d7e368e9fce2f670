/*
 * Request for the "im/checkIsConsultant" endpoint that carries a seat id and a customer service
 * id. assembleToken signs the request: it builds a string from three key/value pairs in sorted key
 * order, hashes it with MD5 and stores the hash in the inherited token field.
 */
package com.alvatia.bundle.im.model;

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest;
import com.lanvevio.bobowitkey.base.utils.MD5;
import com.tianpeng.client.tina.annotation.Post;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 通过zhubajieId获得座席信息请求类
 */
@Post(value = "im/checkIsConsultant")
public class GetSeatInfoRequest extends ZBJIMBaseRequest{

    /**
     * 座位Id
     */
    private String seatId;

    /**
     * 座位kefuId
     */
    private String kefuId;


    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getKefuId() {
        return kefuId;
    }

    public void setKefuId(String kefuId) {
        this.kefuId = kefuId;
    }

    /**
     * 组装tokens
     */
    @Override
    public void assembleToken() {
        String value="";
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("ktzbjfark", "YOUR_IM_APP_KEY");
        map.put("seatId",this.seatId);
        // The empty-string prefix turns a null kefuId into the text "null". The concatenation
        // below does the same for a null seatId.
        map.put("kefuId",""+this.kefuId);
        String[] str={"ktzbjfark","seatId","kefuId"};
        // The sorted order is kefuId, ktzbjfark, seatId. With seatId "7" and kefuId "9", the
        // hashed text is "kefuId=9&ktzbjfark=<its value>&seatId=7&", including the trailing
        // ampersand.
        Arrays.sort(str);

        for(String aStr:str){
            value=value+aStr+"="+map.get(aStr)+"&";
        }
        String tokenX= MD5.md5(value);
        super.token=tokenX;
    }
}
