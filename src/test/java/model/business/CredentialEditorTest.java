/*
 * Saves a credential and loads it back with both fields intact, then removes it and expects
 * loading to give null. No server is involved, so the test does not extend StandIns.
 */
package model.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CredentialEditorTest {
	@Test
	public void keepsTheCredentialUntilRemoved() {
		Context context = RuntimeEnvironment.getApplication();
		CredentialEditor.saveCredential(new Credential("7", "token-7"), context);
		Credential loaded = CredentialEditor.loadCredential(context);
		assertEquals("7", loaded.getUserid());
		assertEquals("token-7", loaded.getToken());
		CredentialEditor.removeCredential(context);
		assertNull(CredentialEditor.loadCredential(context));
	}
}
