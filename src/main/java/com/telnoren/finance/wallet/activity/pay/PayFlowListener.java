package com.telnoren.finance.wallet.activity.pay;

public interface PayFlowListener {
}
