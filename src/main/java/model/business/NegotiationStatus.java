/*
 * Possible states of a negotiation: accepted, rejected, or still waiting.
 */
package model.business;

public enum NegotiationStatus {
    ACCEPTED,
    REJECTED,
    WAITING
}
