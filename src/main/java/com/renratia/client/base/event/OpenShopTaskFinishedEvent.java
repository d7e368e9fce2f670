/*
 * Field-less event; the explicit empty constructor adds nothing to default construction.
 */
package com.renratia.client.base.event;

public class OpenShopTaskFinishedEvent {
    public OpenShopTaskFinishedEvent() {
    }
}
