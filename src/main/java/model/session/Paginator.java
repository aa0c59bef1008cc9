package model.session;

import java.util.ArrayList;

import listener.APIListener;

/*
 * This is the component that facilitates paging
 * */
public interface Paginator<D> {
	public void setPage (int pageNumber, int lineAmount);
	public void executePaging();
	/**
	 * Paging results reach this listener as an ArrayList of D.
	 */
	public void setPaginatorListener(APIListener<ArrayList<D>> paginatorListener);
	
}
