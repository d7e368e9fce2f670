package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

/**
 * Response holding five int fields (completion, original, maintenance, promotionEffect and
 * provideSource) and two booleans for whether original and maintenance can be joined. Getters
 * return fields directly, so unset ints read as 0 and unset booleans as false. Callers therefore
 * cannot tell an unset value from a real 0 or false. The booleans use is-prefixed getters,
 * isCanJoinOriginal and isCanJoinMaintenance, that match their field names.
 */
public class UserAuthorizationResponse extends BaseResponse {

    private int completion;
    private int original;
    private int maintenance;
    private int promotionEffect;
    private int provideSource;
    private boolean canJoinOriginal;
    private boolean canJoinMaintenance;

    public int getCompletion() {
        return completion;
    }

    public int getMaintenance() {
        return maintenance;
    }

    public int getOriginal() {
        return original;
    }

    public int getPromotionEffect() {
        return promotionEffect;
    }

    public int getProvideSource() {
        return provideSource;
    }

    public boolean isCanJoinMaintenance() {
        return canJoinMaintenance;
    }

    public boolean isCanJoinOriginal() {
        return canJoinOriginal;
    }

    public void setCanJoinMaintenance(boolean canJoinMaintenance) {
        this.canJoinMaintenance = canJoinMaintenance;
    }

    public void setCanJoinOriginal(boolean canJoinOriginal) {
        this.canJoinOriginal = canJoinOriginal;
    }

    public void setCompletion(int completion) {
        this.completion = completion;
    }

    public void setMaintenance(int maintenance) {
        this.maintenance = maintenance;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public void setPromotionEffect(int promotionEffect) {
        this.promotionEffect = promotionEffect;
    }

    public void setProvideSource(int provideSource) {
        this.provideSource = provideSource;
    }
}
