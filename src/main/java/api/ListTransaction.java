/*
 * Fetches a page of transactions from transactions.json with GET and converts each JSON entry into
 * a Transaction, including its state, amounts, product, buyer, seller and allowed actions. The
 * first request is page 1 with 10 per page. setPage rewrites the suffix used by later calls to
 * executePaging, so it must come before the execution it is meant for. The parsed list goes to the
 * inherited onSuccess overload, and a JSONException anywhere goes to onFailure.
 */
package api;

import android.content.Context;

import java.util.ArrayList;

import listener.APIListener;

import model.business.Credential;
import model.business.Transaction;
import model.business.TransactionState;
import model.session.Paginator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class ListTransaction extends APITask<ArrayList<Transaction>> implements Paginator<Transaction> {
	
	public ListTransaction(Context con, Credential c) {
		super(con, c, RESTMethod.GET, null, "transactions.json?page=1&per_page=10");
	}

	@Override
	protected void onExecute() {
		super.onExecute();
	}

	@Override
	protected void onFailure(Exception e) {
		super.onFailure(e);
	}

	@Override
	protected void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			ArrayList<Transaction> result = new ArrayList<Transaction>();
			JSONArray tl = json.getJSONArray("transactions");
			
			// Transactions are appended in the order of the transactions array.
			for (int jj=0;jj<tl.length();jj++) {
				Transaction transaction = new Transaction();
				JSONObject t = tl.getJSONObject(jj);
				
				transaction.setId(t.getString("id"));
				// The six known state strings map to TransactionState values; any other string
				// leaves setState uncalled.
				String state = t.getString("state");
				if (state.equals("pending")) {
					transaction.setState(TransactionState.PENDING);
				} else if (state.equals("paid")) {
					transaction.setState(TransactionState.PAID);
				} else if (state.equals("delivered")) {
					transaction.setState(TransactionState.DELIVERED);
				} else if (state.equals("received")) {
					transaction.setState(TransactionState.RECEIVED);
				} else if (state.equals("remitted")) {
					transaction.setState(TransactionState.REMITTED);
				} else if (state.equals("refunded")) {
					transaction.setState(TransactionState.REFUNDED);
				}
				transaction.setTransactionID(t.getString("transaction_id"));
				transaction.setAmount(t.getInt("amount"));
				transaction.setShippingFee(t.getInt("shipping_fee"));
				transaction.setTotalAmount(t.getInt("total_amount"));
				
				// product, buyer and seller must each be a nested object; a missing one throws and
				// fails the whole page.
				JSONObject p = t.getJSONObject("product");
				transaction.setProductName(p.getString("name"));
				transaction.setProductURL(p.getString("url"));
				
				JSONObject b = t.getJSONObject("buyer");
				transaction.setBuyerID(b.getString("id"));
				transaction.setBuyerName(b.getString("name"));
				transaction.setBuyerUsername(b.getString("username"));
				
				JSONObject s = t.getJSONObject("seller");
				transaction.setSellerID(s.getString("id"));
				transaction.setSellerName(s.getString("name"));
				transaction.setSellerUsername(s.getString("username"));
				
				// Action strings keep the order they have in the response.
				JSONArray a = t.getJSONArray("actions");
				ArrayList<String> actionList = new ArrayList<String>();
				for (int ii=0;ii<a.length();ii++) {
					actionList.add(a.getString(ii));
				}
				transaction.setPossibleActions(actionList);
				
				result.add(transaction);
			}
			
			onSuccess(result);
			
		} catch (JSONException e) {
			onFailure(e);
		}
	}

	@Override
	public void setPage(int index, int size) {
		// Builds the query from scratch on each call, e.g. setPage(3, 20) gives
		// transactions.json?page=3&per_page=20. Nothing checks that index or size are positive.
		setSuffix("transactions.json?page=" + index + "&per_page=" + size);
	}

	@Override
	public void executePaging() {
		execute();
	}

	@Override
	public void setPaginatorListener(APIListener<ArrayList<Transaction>> listener) {
		setAPIListener(listener);
	}
}
