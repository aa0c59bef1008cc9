package urlshortener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import api.StandIns;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import model.business.Credential;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLShortenerTest extends StandIns {
	@Test
	public void keepsOneShortURLForALongOne() throws IOException {
		String longURL = "http://127.0.0.1/p/1001-kamera-saku-bekas-masih-mulus";
		String first = shorten(longURL);
		assertTrue(first.length() < longURL.length());
		assertEquals(first, shorten(longURL));
		assertNotEquals(first, shorten(longURL + "-2"));
		String withQuery = longURL + "?ref=inbox&page=2#foto";
		HttpURLConnection link = (HttpURLConnection) new URL(shorten(withQuery)).openConnection();
		// Redirects are not followed, so the short link's own answer, with its Location header,
		// can be read.
		link.setInstanceFollowRedirects(false);
		assertEquals(withQuery, link.getHeaderField("Location"));
	}

	private static String shorten(String url) {
		final String[] answer = new String[1];
		URLShortener shortener = new URLShortener(context(), new Credential("101", "token"), url);
		shortener.setListener(new URLShortenerListener() {
			public void onExecute() {}
			public void onSuccess(String url) { answer[0] = url; }
			// A failure is stored as text so the wait ends on it too; the asserts then fail and
			// show the exception.
			public void onFailure(Exception e) { answer[0] = "failed: " + e; }
		});
		shortener.execute();
		waitFor(() -> answer[0] != null);
		return answer[0];
	}
}
