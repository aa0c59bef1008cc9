/*
 * Kinds a Message can be tagged with, from plain messages to transactions.
 */
package model.business;

public enum MessageCategory {
    NORMAL_MESSAGE,
    QUESTION,
    SUGGESTION,
    FEATURE,
    TRANSACTION
}
