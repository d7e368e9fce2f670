package com.telnoren.finance.wallet.presenter;

public class BasePresenter {
}
