package com.telnoren.finance.wallet.common;

public class ClickEvent {
}
