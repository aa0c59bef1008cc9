/*
 * Callback contract for an asynchronous call: start, typed result, or exception.
 */
package listener;

public interface APIListener<T> {
	public void onExecute();
	public void onSuccess(T body);
	public void onFailure(Exception ex);
}
