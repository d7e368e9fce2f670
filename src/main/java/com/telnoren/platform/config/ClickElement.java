/*
 * Builds a report click record from a name and content, passing both unchanged to ZbjClickElement.
 */
package com.telnoren.platform.config;

import com.alvatia.data_report.ZbjClickElement;

/**
 * A clicked element of the platform pages: EN is the name (e.g. "button"), EC the content.
 */
public class ClickElement extends ZbjClickElement {
    private static final long serialVersionUID = 626620691140938437L;

    public ClickElement(String name, String content) {
        super(name, content);
    }
}
