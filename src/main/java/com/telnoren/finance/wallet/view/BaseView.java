package com.telnoren.finance.wallet.view;

public interface BaseView {
}
