/*
 * Holds every field as a String, with no parsing or checks. A field missing from the response
 * stays null, and status must be compared as text, such as "1", not as a number.
 */
package com.telnoren.platform.version.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * The server's version check: status "0"/null no prompt, "1" prompt once a day, other values as
 * the update page decides; with the new version, its message and download url, and the click-log
 * address.
 */
public class SystemVersionResponse extends ZbjBaseResponse {

    private String status;
    private String version;
    private String prompt;
    private String url;
    private String clicklogapi;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClicklogapi() {
        return clicklogapi;
    }

    public void setClicklogapi(String clicklogapi) {
        this.clicklogapi = clicklogapi;
    }
}
