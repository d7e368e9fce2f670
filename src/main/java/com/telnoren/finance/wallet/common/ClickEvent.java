package com.telnoren.finance.wallet.common;

import com.telnoren.statistics.click.ZbjClickElement;

/**
 * A click of the wallet screens, logged through ZbjClickManager (EN = name, EC = content).
 */
public class ClickEvent extends ZbjClickElement {

    public ClickEvent(String name, String content) {
        super(name, content);
    }
}
