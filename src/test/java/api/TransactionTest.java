/*
 * Checks transactions as the seller through the two session interfaces the tasks implement:
 * Paginator for ListTransaction and Retriever for ReadTransaction. It also checks that shipping
 * can be confirmed on a paid transaction but is refused on a pending one.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import model.business.Credential;
import model.business.Transaction;
import model.business.TransactionState;
import model.session.Paginator;
import model.session.Retriever;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionTest extends StandIns {
	private Credential seller;

	@Before
	public void signInAsSeller() {
		seller = signIn("budi", "rahasia");
	}

	@Test
	public void listsTransactionsPageByPage() {
		Paginator<Transaction> list = new ListTransaction(context(), seller);
		ArrayList<Transaction> first = page(list, 1), second = page(list, 2);
		assertEquals(Arrays.asList("900", "901"), Arrays.asList(first.get(0).getId(), first.get(1).getId()));
		assertEquals(1, second.size());
		assertEquals("902", second.get(0).getId());
		assertEquals(TransactionState.RECEIVED, second.get(0).getState());
		assertEquals(99000, second.get(0).getTotalAmount());
		// The signed-in user is the buyer of 902, so the seller is the other party.
		assertEquals("sari", second.get(0).getSellerUsername());
	}

	@Test
	public void readsATransactionThroughTheRetriever() {
		Transaction selected = new Transaction();
		selected.setId("901");
		// The constructor gets 900, but the retrievable set below is 901, and the answer is
		// INV-0901, so the retrieval reads the retrievable's id.
		Retriever<Transaction> retriever = new ReadTransaction(context(), seller, "900");
		Answer<Transaction> answer = new Answer<Transaction>();
		retriever.setRetrieverListener(answer);
		retriever.setRetrievable(selected);
		retriever.executeRetrieval();
		await(answer);
		assertEquals("INV-0901", answer.body.getTransactionID());
		assertEquals(TransactionState.PENDING, answer.body.getState());
		assertEquals("Tas kamera", answer.body.getProductName());
	}

	@Test
	public void confirmsShippingOnlyForAPaidTransaction() {
		Transaction paid = call(new ReadTransaction(context(), seller, "900"));
		// confirm_shipping is offered only to the seller of a paid transaction.
		assertEquals(Arrays.asList("confirm_shipping"), paid.getPossibleActions());
		assertEquals("900", call(new ConfirmShipping(context(), seller, paid, "JNE123", "JNE")));
		assertEquals(TransactionState.DELIVERED, call(new ReadTransaction(context(), seller, "900")).getState());
		Transaction pending = call(new ReadTransaction(context(), seller, "901"));
		// 901 is still pending, so the refusal arrives as a failure carrying the server's message;
		// a null courier is passed here.
		assertEquals("Transaksi belum dibayar", failure(new ConfirmShipping(context(), seller, pending, "JNE124", null)).getMessage());
	}

	/**
	 * Sets the listener, the page number and the page size before executePaging starts the
	 * request, then waits for that one page.
	 */
	private static ArrayList<Transaction> page(Paginator<Transaction> list, int number) {
		Answer<ArrayList<Transaction>> answer = new Answer<ArrayList<Transaction>>();
		list.setPaginatorListener(answer);
		list.setPage(number, 2);
		list.executePaging();
		await(answer);
		assertNull(answer.failure);
		return answer.body;
	}
}
