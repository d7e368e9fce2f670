// Stand-in for the Tina HTTP client's TinaFilter: reads an answer's bytes into the expected class and says success or failure.
package com.tianpeng.client.tina;

import com.tianpeng.client.tina.model.TinaBaseRequest;

public interface TinaFilter {
    TinaFilterResult filter(TinaBaseRequest request, byte[] body, Class expect);
}
