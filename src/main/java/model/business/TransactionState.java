/*
 * States a transaction can be in, from pending to refunded.
 */
package model.business;

public enum TransactionState {
    PENDING,
    PAID,
    DELIVERED,
    RECEIVED,
    REMITTED,
    REFUNDED
}
