/*
 * One short example of the library, used as an app's screen uses it. Robolectric stands in for
 * Android, its host. It starts the stand-ins from stubs/, points the settings at them, signs in as
 * a seeded user, keeps the credential, then lists the user's negotiations and transactions.
 * Run it with: mvn -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */

import android.content.Context;

import api.APITask;
import api.Authenticate;
import api.ListNegotiations;
import api.ListTransaction;

import listener.APIListener;

import model.business.AvailableNegotiation;
import model.business.Credential;
import model.business.CredentialEditor;
import model.business.Negotiation;
import model.business.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.MarketplaceStub;

@RunWith(RobolectricTestRunner.class)
public class Example {
	static {
		try {
			System.setProperty("bukalapak.api", MarketplaceStub.start());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CredentialEditor.saveCredential(answer(new Authenticate(context, new Credential("budi", "rahasia"))), context);
		Credential credential = CredentialEditor.loadCredential(context);
		System.out.println("Signed in as user " + credential.getUserid());

		for (Negotiation n : answer(new ListNegotiations(context, credential))) {
			String product = n instanceof AvailableNegotiation
					? ((AvailableNegotiation) n).getProductName() + ", normal price " + ((AvailableNegotiation) n).getNormalPrice()
					: "product no longer sold";
			System.out.println("Negotiation " + n.getID() + " (" + n.getStatus() + "): " + n.getQuantity() + " at " + n.getNegoPrice()
					+ " from " + n.getBuyerUsername() + " to " + n.getSellerUsername() + ", " + product);
		}
		for (Transaction t : answer(new ListTransaction(context, credential))) {
			System.out.println("Transaction " + t.getTransactionID() + " (" + t.getState() + "): " + t.getProductName()
					+ ", " + t.getTotalAmount() + " from " + t.getBuyerUsername() + " to " + t.getSellerUsername() + ", actions " + t.getPossibleActions());
		}
	}

	/** executes the task as a screen does, and runs the main looper, as Android does, until the listener has the answer */
	@SuppressWarnings("unchecked")
	private static <T> T answer(APITask<T> task) throws Exception {
		final Object[] answer = new Object[1];
		task.setAPIListener(new APIListener<T>() {
			public void onExecute() {}
			public void onSuccess(T body) { answer[0] = body; }
			public void onFailure(Exception ex) { answer[0] = ex; }
		});
		task.execute();
		for (int sleeps = 0; answer[0] == null && sleeps < 4000; sleeps++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(5);
		}
		if (answer[0] instanceof Exception) throw (Exception) answer[0];
		return (T) answer[0];
	}
}
