/*
 * Process-wide singleton that caches the open-user switches as booleans. loadSwitchConfig sends
 * the request through a new ConfigLogic. When the result code is 0 and the body is not null,
 * convertSwitchConfigResponse copies the body into the fields and the callback gets true. In every
 * other case the callback gets false and the fields keep their previous values. The getters return
 * what the last conversion stored, or false before any.
 */
package com.alvatia.bundle_switch_config;

import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

//开放用户是否使用私账或者是平行账户
public class SwitchConfig {

    private static volatile SwitchConfig switchConfig;

    public static SwitchConfig getInstance() {
        if (switchConfig == null) {
            synchronized (SwitchConfig.class){
                if (switchConfig == null) {
                    switchConfig = new SwitchConfig();
                }
            }
        }
        return switchConfig;
    }

    private ConfigLogic mConfigLogic;

    /**
     * All six flags default to false until a conversion runs.
     */
    private boolean isLoadConfigSuccess;
    private boolean hasOpenPrivateAccount;
    private boolean privateAccountOrParallel;
    private boolean hasOpenBond;
    private boolean hasSubEelectronicContract;
    private boolean hasShowSquareButton;

    private SwitchConfig(){}

    public SwitchConfig convertSwitchConfigResponse(ConfigSwitchResponse response){
        SwitchConfig switchConfig = null;
        try {
            // Follows the data-error flag, which only the response's isDataError(int) sets.
            isLoadConfigSuccess = !response.isDataError();
            // Inverted mapping: 0 gives true and 1 gives false. Any value other than 1, including
            // a field left at 0, counts as on.
            hasOpenPrivateAccount = response.getHasOpenPrivateAccount() != 1;
            privateAccountOrParallel = response.getPrivateAccountOrParallel() != 1;
            // Direct mapping: only exactly 1 gives true; 0, 2 or -1 all give false.
            hasOpenBond = response.getHasOpenBond() == 1;
            hasSubEelectronicContract = response.getHasSubEelectronicContract() == 1;
            hasShowSquareButton = response.getHasShowSquareButton() == 1;
            // Returns the shared singleton itself. The result stays null only if an exception is
            // thrown before this line.
            switchConfig = SwitchConfig.switchConfig;
        } catch (Exception e){
            e.printStackTrace();
        }
        return switchConfig;
    }


    public boolean isLoadConfigSuccess() {
        return isLoadConfigSuccess;
    }

    public boolean isHasOpenPrivateAccount() {
        return hasOpenPrivateAccount;
    }

    public boolean isPrivateAccountOrParallel() {
        return privateAccountOrParallel;
    }

    public boolean isHasOpenBond() {
        return hasOpenBond;
    }

    public boolean isHasSubEelectronicContract() {
        return hasSubEelectronicContract;
    }

    public boolean isHasShowSquareButton() {
        return hasShowSquareButton;
    }

    public void loadSwitchConfig(ZBJRequestHostPage zbjRequestHostPage,final LoadSwitchConfigCallback callback){
        // Each load creates a new ConfigLogic bound to the given page, replacing the one kept from
        // any earlier load.
        mConfigLogic = new ConfigLogic(zbjRequestHostPage);
        mConfigLogic.getConfigSwitch(new ZBJCallback<ConfigSwitchResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                boolean isLoadSuccess = false;
                if (zbjResponseData.getResultCode() == 0){
                    ConfigSwitchResponse response = (ConfigSwitchResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null){
                        SwitchConfig switchConfig = convertSwitchConfigResponse(response);
                        if (switchConfig != null){
                            isLoadSuccess = true;
                        }
                    }
                }
                // Runs once per completion, with false for a non-zero result code, a null body or
                // a null conversion result.
                callback.loadResult(isLoadSuccess);
            }
        });
    }


    public interface LoadSwitchConfigCallback{
        void loadResult(boolean success);
    }

}
