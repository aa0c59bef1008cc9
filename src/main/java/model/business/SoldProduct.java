/*
 * Subclass of OnlineProduct that declares nothing beyond what it inherits.
 */
package model.business;

public class SoldProduct extends OnlineProduct {

}
