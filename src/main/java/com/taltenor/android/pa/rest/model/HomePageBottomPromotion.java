/*
 * Pairs an optional promotion notification with a list of top dealers. Jackson fills the
 * package-private fields directly via their @JsonProperty names and uses the empty public
 * constructor to create the instance.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.rest.model.homePagePromotion.PromotionNotification;

import java.util.List;

public class HomePageBottomPromotion {

    @JsonProperty("notificationData")
    PromotionNotification notificationData;

    /**
     * Null when the key is missing; no empty-list default is set.
     */
    @JsonProperty("topDealerData")
    List<Dealer> topDealerData;

    public HomePageBottomPromotion() {
    }

    public PromotionNotification getNotificationData() {
        return notificationData;
    }

    public void setNotificationData(PromotionNotification notificationData) {
        this.notificationData = notificationData;
    }

    public List<Dealer> getTopDealerData() {
        return topDealerData;
    }

    public void setTopDealerData(List<Dealer> topDealerData) {
        this.topDealerData = topDealerData;
    }

}
