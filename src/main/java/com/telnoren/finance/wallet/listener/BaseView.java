package com.telnoren.finance.wallet.listener;

public interface BaseView {
}
