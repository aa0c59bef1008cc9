/*
 * Fetches one transaction by id with a GET request and turns the JSON reply into a Transaction,
 * which it passes to the typed success callback; any missing or mistyped field sends the
 * JSONException to onFailure instead. Through the Retriever methods a caller can point the same
 * task at another transaction, attach a listener and start it.
 */
package api;

import android.content.Context;

import java.util.ArrayList;

import listener.APIListener;

import model.business.Credential;
import model.business.Transaction;
import model.business.TransactionState;
import model.session.Retriever;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class ReadTransaction extends APITask<Transaction> implements Retriever<Transaction> {
    public ReadTransaction(Context con, Credential c, String id){

        // The id goes straight into the path, so id 42 requests transactions/42.json, with no
        // request body.
        super(con, c, RESTMethod.GET, null, "transactions/"+id+".json");
    }

    @Override
    protected void onSuccess(JSONObject json) {
        // The parent handler runs on the raw reply before it is parsed into the business object.
        super.onSuccess(json);
        try{
            Transaction result = new Transaction();
            JSONObject transaction = json.getJSONObject("transaction");
            result.setId(transaction.getString("id"));
            String state = transaction.getString("state");
            // State strings are matched exactly and case-sensitively; any value outside these six,
            // such as PAID in capitals, makes no setState call and parsing goes on.
            if(state.equals("pending"))result.setState(TransactionState.PENDING);
            else if(state.equals("paid"))result.setState(TransactionState.PAID);
            else if(state.equals("delivered"))result.setState(TransactionState.DELIVERED);
            else if(state.equals("received"))result.setState(TransactionState.RECEIVED);
            else if(state.equals("remitted"))result.setState(TransactionState.REMITTED);
            else if(state.equals("refunded"))result.setState(TransactionState.REFUNDED);
            result.setTransactionID(transaction.getString("transaction_id"));
            // The money fields are read with getInt, so a missing key throws and the whole parse
            // fails rather than defaulting to zero.
            result.setAmount(transaction.getInt("amount"));
            result.setShippingFee(transaction.getInt("shipping_fee"));
            result.setTotalAmount(transaction.getInt("total_amount"));

            JSONObject product = transaction.getJSONObject("product");
            result.setProductName(product.getString("name"));
            result.setProductURL(product.getString("url"));

            JSONObject buyer = transaction.getJSONObject("buyer");
            result.setBuyerID(buyer.getString("id"));
            result.setBuyerName(buyer.getString("name"));
            result.setBuyerUsername(buyer.getString("username"));

            JSONObject seller = transaction.getJSONObject("seller");
            result.setSellerID(seller.getString("id"));
            result.setSellerName(seller.getString("name"));
            result.setSellerUsername(seller.getString("username"));

            JSONArray actions = transaction.getJSONArray("actions");
            ArrayList<String> actionList = new ArrayList<String>();
            // Each entry of actions is copied in order as a string; an empty array yields an empty
            // list.
            for(int ii=0;ii<actions.length();ii++){
                actionList.add(actions.getString(ii));
            }
            result.setPossibleActions(actionList);

            onSuccess(result);

        }catch (JSONException e){
            onFailure(e);
        }
    }

    @Override
    public void setRetrievable(Transaction selected) {
        // Rebuilds the request path from the selected transaction's id, replacing the path the
        // constructor built.
        setSuffix("transactions/"+selected.getId()+".json");
    }

    @Override
    public void executeRetrieval() {
        this.execute();
    }

    @Override
    public void setRetrieverListener(APIListener<Transaction> listener) {
        this.setAPIListener(listener);
    }
}
