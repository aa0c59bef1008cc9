package model.session;

/* This enum tells the level of paging consistency of the data, especially in the view.
 *
 * */
public enum PageConsistency {
    /**
     * Only two levels; code branching on this must handle both.
     */
    PERSISTENT,
    NOT_PERSISTENT
}
