/*
 * Fetch contract: set the target and a listener, then execute the retrieval.
 */
package model.session;

import listener.APIListener;

public interface Retriever<T>{
	
	public void setRetrievable(T retrievable);
	public void executeRetrieval ();
	public void setRetrieverListener(APIListener<T> retrieverListener);
	
}
