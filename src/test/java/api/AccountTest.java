package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import model.business.Credential;
import model.business.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StandIns {
	@Test
	public void signsInAndRefusesAWrongPassword() {
		Credential credential = signIn("budi", "rahasia");
		assertEquals("101", credential.getUserid());
		assertFalse(credential.getToken().isEmpty());
		// The tilde checks that a password with a non-alphanumeric character still signs in.
		assertEquals("103", signIn("rina", "teh~manis").getUserid());
		// A wrong password must fail, with the server's own message passed through unchanged.
		Exception refused = failure(new Authenticate(context(), new Credential("budi", "salah")));
		assertEquals("Username atau password salah", refused.getMessage());
	}

	@Test
	public void readsTheUsersInfo() {
		User user = call(new ReadUserInfo(context(), signIn("sari", "kunci")));
		assertEquals("Sari Dewi", user.getName());
		assertEquals("sari@example.com", user.getEmail());
		assertEquals("Mandiri", user.getBankName());
		assertEquals("9876543210", user.getBankNumber());
	}
}
