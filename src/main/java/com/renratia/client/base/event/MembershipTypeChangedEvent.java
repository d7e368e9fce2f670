/*
 * Event carrying an int membershipType in a public, unvalidated field.
 */
package com.renratia.client.base.event;

public class MembershipTypeChangedEvent {
    public int membershipType;
}
