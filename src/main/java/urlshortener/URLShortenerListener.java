/*
 * Receives a shortener's start, its short URL, or failure.
 */
package urlshortener;

public interface URLShortenerListener {
	public void onExecute();
	public void onSuccess(String url);
	public void onFailure(Exception e);
}
