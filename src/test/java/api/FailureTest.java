/*
 * Covers three ways a task fails without a usable server answer: no active network, no credential,
 * and a second request while one is still running.
 */
package api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import exception.NetworkUnavailableException;
import exception.SystemBusyException;
import exception.UnauthenticatedException;

import model.business.Credential;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FailureTest extends StandIns {
	@Test
	public void failsWithoutANetwork() {
		Credential credential = signIn("budi", "rahasia");
		// Robolectric's ConnectivityManager shadow, given a null active network, makes the device
		// look offline to the task.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(failure(new ReadUserInfo(context(), credential)) instanceof NetworkUnavailableException);
	}

	@Test
	public void failsWithoutACredential() {
		assertTrue(failure(new ReadUserInfo(context(), null)) instanceof UnauthenticatedException);
	}

	@Test
	public void refusesASecondRequestWhileOneRuns() {
		Credential credential = signIn("budi", "rahasia");
		// send returns without waiting, so the first request is still running when the second is
		// executed. await(first) then lets it finish and frees RESTTask's static slot, so later
		// tests aren't refused as busy.
		Answer<?> first = send(new ReadUserInfo(context(), credential));
		assertTrue(failure(new ReadCategories(context(), credential)) instanceof SystemBusyException);
		await(first);
	}
}
