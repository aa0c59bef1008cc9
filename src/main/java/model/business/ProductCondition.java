/*
 * Whether a product is offered as new or secondhand.
 */
package model.business;

public enum ProductCondition {
    NEW,
    SECONDHAND
}
