// Stand-in for the Tina HTTP client's UrlUtils: a request's path, with {name} taken from its fields and, for GET/DELETE, the other fields as query.
package com.tianpeng.client.tina.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {

    /** The path with its {name} parts filled in, then the request's other fields as "?a=1&b=2". */
    public static String generatePathWithParams(String path, Object request) {
        JSONObject fields = fieldsOf(request);
        StringBuilder url = new StringBuilder(fillPath(path, fields));
        boolean first = url.indexOf("?") < 0;
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            url.append(first ? '?' : '&').append(encode(entry.getKey())).append('=')
                    .append(encode(String.valueOf(entry.getValue())));
            first = false;
        }
        return url.toString();
    }

    /** The path with its {name} parts filled in; the fields go in the body. */
    public static String generatePathWithoutParams(String path, Object request) {
        return fillPath(path, fieldsOf(request));
    }

    private static JSONObject fieldsOf(Object request) {
        JSONObject fields = request == null ? null
                : JSON.parseObject(JSON.toJSONString(request), Feature.OrderedField);
        return fields == null ? new JSONObject(true) : fields;
    }

    // Fills {name} from the fields and takes those fields out, so they are not sent twice.
    private static String fillPath(String path, JSONObject fields) {
        if (path == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        int open;
        while ((open = path.indexOf('{', from)) >= 0) {
            int close = path.indexOf('}', open);
            if (close < 0) {
                break;
            }
            String name = path.substring(open + 1, close);
            Object value = fields.remove(name);
            out.append(path, from, open).append(value == null ? "" : encode(String.valueOf(value)));
            from = close + 1;
        }
        return out.append(path.substring(from)).toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
