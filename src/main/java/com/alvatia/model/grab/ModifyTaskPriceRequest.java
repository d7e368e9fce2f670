/*
 * Request model that adds a long taskId and a double reward to the BaseRequest fields.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class ModifyTaskPriceRequest extends BaseRequest {

    private long taskId;

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    /**
     * As a double, reward may not hold decimal amounts exactly, for example 0.1.
     */
    private double reward;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

}
