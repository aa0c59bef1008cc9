/*
 * Subclass of Negotiation that declares nothing beyond what it inherits.
 */
package model.business;

public class BrokenNegotiation extends Negotiation{

}
