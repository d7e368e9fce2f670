/*
 * BaseResponse subclass carrying a list of CardList entries under cardList.
 */
package com.alvatia.model.market;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetCardResponse extends BaseResponse {
    private List<CardList> cardList;

    public List<CardList> getCardList() {
        // Never returns null: a missing list yields a fresh empty ArrayList, so anything added to
        // it is not stored back in the response.
        return cardList == null ? new ArrayList<CardList>(0) : cardList;
    }

    public void setCardList(List<CardList> cardList) {
        this.cardList = cardList;
    }
}
