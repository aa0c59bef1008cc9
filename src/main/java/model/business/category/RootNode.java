package model.business.category;

/**
 * Adds no members to InternalNode; only its type marks it.
 */
public class RootNode extends InternalNode{

    //this is the root node for every internal node that must not be edited as it will be the common top node for categories

}
