/*
 * Request for the recent contacts of the current seat, with a hasDelDialogue flag that is false
 * unless set.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetRecentContactsRequest extends ZbjBaseRequest {
    private boolean hasDelDialogue;
    private String currentSeatId;

    public boolean isHasDelDialogue() {
        return hasDelDialogue;
    }

    public void setHasDelDialogue(boolean hasDelDialogue) {
        this.hasDelDialogue = hasDelDialogue;
    }

    public String getCurrentSeatId() {
        // A null seat id is read as an empty string, so this getter never returns null.
        return currentSeatId == null ? "" : currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }
}
