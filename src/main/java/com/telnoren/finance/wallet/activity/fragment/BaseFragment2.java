package com.telnoren.finance.wallet.activity.fragment;

public class BaseFragment2 {
}
