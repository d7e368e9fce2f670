/*
 * Serializable holder for a list of SearchConversationModel; the setter and getter share one field
 * and store the list by reference.
 */
package io.rong.servicekit.httpmodel;

import java.io.Serializable;
import java.util.List;

public class SearchConversationListModel implements Serializable {
    /**
     * Package-private, so classes in the same package can read it directly.
     */
    List<SearchConversationModel> conversationModels;

    public void setConversationsDatas(List<SearchConversationModel> conversations) {
        this.conversationModels = conversations;
    }

    public List<SearchConversationModel> getConversaitonDatas() {
        return conversationModels;
    }
}
