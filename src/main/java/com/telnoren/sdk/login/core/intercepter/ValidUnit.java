/*
 * One check in a SimpleCall chain; doValid runs only after passValid has returned false.
 */
package com.telnoren.sdk.login.core.intercepter;

/**
 * SimpleCall 的一道前置检查：passValid 为真才继续；否则 doValid 去补齐，补齐后再 SimpleCall.doCall()
 */
public abstract class ValidUnit {

    public abstract boolean passValid();

    public abstract void doValid();
}
