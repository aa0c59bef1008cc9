/*
 * Sends a GET request to a shortening endpoint with the encoded URL appended. It reads the
 * response body as the short URL. Start, success and failure are passed to an optional listener
 * after the base class handles each event.
 */
package urlshortener;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import model.business.Credential;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

import restful.RESTMethod;
import restful.RESTTask;

public class URLShortener extends RESTTask {
	/**
	 * Read once when the class loads; the constructor appends the encoded URL directly to this
	 * value.
	 */
	private static String baseURL = System.getProperty("bukalapak.urlshortener", "http://tinyurl.com/api-create.php?url=");
	
	private URLShortenerListener listener;
	
	public URLShortener(Context con, Credential c, String url) {
		super(con, c, RESTMethod.GET, null, baseURL + Uri.encode(url));
	}

	public URLShortenerListener getListener() {
		return listener;
	}

	public void setListener(URLShortenerListener listener) {
		this.listener = listener;
	}
	
	private void tellExecute() {
		if (listener != null) {
			listener.onExecute();
		}
	}
	
	private void tellSuccess(String url) {
		if (listener != null) {
			listener.onSuccess(url);
		}
	}
	
	private void tellFailure(Exception e) {
		if (listener != null) {
			listener.onFailure(e);
		}
	}

	@Override
	protected void onExecute() {
		super.onExecute();
		tellExecute();
	}

	@Override
	protected void onFailure(Exception e) {
		super.onFailure(e);
		tellFailure(e);
	}
	
	protected void onSuccess(String url) {
		tellSuccess(url);
	}

	@Override
	protected void onSuccess(HttpEntity res) {
		super.onSuccess(res);
		try {
			// Parse or read errors from the body go through onFailure, so the listener is told of
			// failure instead of success.
			String result = EntityUtils.toString(res);
			onSuccess(result);
		} catch (ParseException e) {
			onFailure(e);
		} catch (IOException e) {
			onFailure(e);
		}
	}
}
