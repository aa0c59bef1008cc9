package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import model.business.AvailableNegotiation;
import model.business.BrokenNegotiation;
import model.business.Credential;
import model.business.Negotiation;
import model.business.NegotiationStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NegotiationTest extends StandIns {
	@Test
	public void listsAcceptsAndRejectsNegotiations() {
		Credential seller = signIn("budi", "rahasia");
		Map<String, Negotiation> listed = list(seller);
		AvailableNegotiation offer = (AvailableNegotiation) listed.get("700");
		assertEquals(4500000, offer.getNormalPrice());
		assertEquals(4200000, offer.getNegoPrice());
		assertEquals("Kamera DSLR bekas", offer.getProductName());
		assertEquals("sari", offer.getBuyerUsername());
		assertEquals(NegotiationStatus.WAITING, offer.getStatus());
		// Negotiation 702 has no product details, so it is parsed as a BrokenNegotiation rather
		// than an AvailableNegotiation.
		assertTrue(listed.get("702") instanceof BrokenNegotiation);
		assertEquals(NegotiationStatus.REJECTED, listed.get("702").getStatus());

		assertEquals(NegotiationStatus.ACCEPTED, call(new AcceptNegotiation(context(), seller, offer)).getStatus());
		// 701 is rejected through the object from the first listing; the task answers the
		// negotiation with its new state.
		assertEquals(NegotiationStatus.REJECTED, call(new RejectNegotiation(context(), seller, listed.get("701"))).getStatus());
		Map<String, Negotiation> after = list(seller);
		assertEquals(NegotiationStatus.ACCEPTED, after.get("700").getStatus());
		assertEquals(NegotiationStatus.REJECTED, after.get("701").getStatus());
	}

	/**
	 * Keys the list by negotiation id, so no assertion depends on the order the list comes back
	 * in.
	 */
	private Map<String, Negotiation> list(Credential credential) {
		Map<String, Negotiation> result = new HashMap<String, Negotiation>();
		for (Negotiation negotiation : call(new ListNegotiations(context(), credential))) {
			result.put(negotiation.getID(), negotiation);
		}
		return result;
	}
}
