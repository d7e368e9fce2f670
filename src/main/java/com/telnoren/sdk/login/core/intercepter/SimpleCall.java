/*
 * A shared singleton holds one pending action and its list of checks. Call order matters:
 * setAction first, because it clears the checks, then addValid for each check, then doCall. A
 * check that fails completes its own step and then calls doCall again, and the whole list is
 * checked again from the start.
 */
package com.telnoren.sdk.login.core.intercepter;

import java.util.ArrayList;
import java.util.List;

/**
 * 先依次过检查（ValidUnit），都通过了再执行动作（ActionUnit）；某道检查未通过时由它补齐后再调 doCall，或 cancel 放弃
 */
public class SimpleCall {

    private static SimpleCall instance = new SimpleCall();

    private ActionUnit action;
    private List<ValidUnit> valids = new ArrayList<>();

    public static SimpleCall getInstance() {
        return instance;
    }

    public SimpleCall setAction(ActionUnit action) {
        this.action = action;
        valids.clear();
        return this;
    }

    public SimpleCall addValid(ValidUnit valid) {
        valids.add(valid);
        return this;
    }

    public void doCall() {
        // The loop runs over a copy, so a check that calls setAction, addValid or cancel cannot
        // change the list mid-loop. Only the first failing check runs doValid, and the action is
        // kept for the next doCall.
        for (ValidUnit valid : new ArrayList<>(valids)) {
            if (!valid.passValid()) {
                valid.doValid();
                return;
            }
        }
        // State is cleared before the action runs, so an action that starts a new chain or calls
        // doCall again does not run itself a second time.
        ActionUnit current = action;
        action = null;
        valids.clear();
        if (current != null) {
            current.call();
        }
    }

    public void cancel(int code, String msg) {
        action = null;
        valids.clear();
    }
}
