/*
 * Carries the integer switch values returned by the config request, plus a data-error flag that
 * the error-code hook sets.
 */
package com.alvatia.bundle_switch_config;

import com.telnoren.platform.model.ZbjBaseResponse;

public class ConfigSwitchResponse extends ZbjBaseResponse{

    /**
     * SwitchConfig treats hasShowSquareButton, hasSubEelectronicContract and hasOpenBond as on
     * only when exactly 1, and hasOpenPrivateAccount and privateAccountOrParallel as on when
     * anything other than 1.
     */
    private int hasShowSquareButton;
    private int hasSubEelectronicContract;
    private int hasOpenPrivateAccount;
    /**
     * False until isDataError(int) sees a non-zero code; nothing in this class sets it back to
     * false.
     */
    private boolean isDataError;
    private int privateAccountOrParallel;
    /**
     * 是否开放债券模式
     */
    private int hasOpenBond;

    public int getHasShowSquareButton() {
        return hasShowSquareButton;
    }

    public void setHasShowSquareButton(int hasShowSquareButton) {
        this.hasShowSquareButton = hasShowSquareButton;
    }

    public int getHasSubEelectronicContract() {
        return hasSubEelectronicContract;
    }

    public void setHasSubEelectronicContract(int hasSubEelectronicContract) {
        this.hasSubEelectronicContract = hasSubEelectronicContract;
    }

    public int getHasOpenPrivateAccount() {
        return hasOpenPrivateAccount;
    }

    public void setHasOpenPrivateAccount(int hasOpenPrivateAccount) {
        this.hasOpenPrivateAccount = hasOpenPrivateAccount;
    }

    public boolean isDataError() {
        return isDataError;
    }

    public void setDataError(boolean dataError) {
        isDataError = dataError;
    }

    public int getPrivateAccountOrParallel() {
        return privateAccountOrParallel;
    }

    public void setPrivateAccountOrParallel(int privateAccountOrParallel) {
        this.privateAccountOrParallel = privateAccountOrParallel;
    }

    public int getHasOpenBond() {
        return hasOpenBond;
    }

    public void setHasOpenBond(int hasOpenBond) {
        this.hasOpenBond = hasOpenBond;
    }

    /**
     * Records any non-zero errCode in the flag but returns false in every case; for example, code
     * 3 sets the flag and returns false, while code 0 leaves the flag as it was. Callers read the
     * flag through isDataError().
     */
    @Override
    public boolean isDataError(int errCode) {
        if (errCode != 0) {
            this.setDataError(true);
        }
        return false;
    }
}
