/*
 * Public-field holder that pairs a list of PayTimeDTO timing records with in and out times and
 * order identifiers.
 */
package com.telnoren.finance.counter.http.request;

import java.util.List;

public class CashierPayTimeRequest {
    public List<PayTimeDTO> payTimeDTOList;
    public long inTime;
    public long outTime;
    public String outBizNo;
    public int chargeOrigin;
    public int orderPartnerId;
    public String version;
}
