package api;

import android.content.Context;

import java.util.ArrayList;

import listener.APIListener;

import model.business.AvailableNegotiation;
import model.business.BrokenNegotiation;
import model.business.Credential;
import model.business.Negotiation;
import model.business.NegotiationStatus;
import model.session.Paginator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

/**
 * Lists negotiations from negotiations.json. Entries with an integer normal_price become
 * AvailableNegotiation with product details. All other entries become BrokenNegotiation.
 */
public class ListNegotiations extends APITask<ArrayList<Negotiation>> implements Paginator<Negotiation> {

	public ListNegotiations(Context con, Credential c) {
		super(con, c, RESTMethod.GET, null, "negotiations.json");
	}

	@Override
	protected void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			JSONArray ns = json.getJSONArray("negotiations");
			ArrayList<Negotiation> result = new ArrayList<>();
			
			for (int ii=0;ii<ns.length();ii++) {
				try {
					JSONObject n = ns.getJSONObject(ii);
					Negotiation negotiation = null;
					
					// The subtype is decided by normal_price. getInt throws when it is missing or
					// not numeric, and that exception selects BrokenNegotiation.
					try {
						int normalPrice = n.getInt("normal_price");
						negotiation = new AvailableNegotiation();
						((AvailableNegotiation)negotiation).setNormalPrice(normalPrice);
					} catch (JSONException e) {
						negotiation = new BrokenNegotiation();
					}
					
					// Only available negotiations read a "product" object. Broken ones skip it.
					if (negotiation instanceof AvailableNegotiation) {
						JSONObject p = n.getJSONObject("product");
						((AvailableNegotiation)negotiation).setProductName(p.getString("name"));
						((AvailableNegotiation)negotiation).setProductURL(p.getString("url"));
					}
					
					negotiation.setID(n.getString("id"));
					
					// "expired" is reported as REJECTED. Any other unrecognised state leaves the
					// status unset.
					String status = n.getString("state");
					if (status.equals("accepted")) {
						negotiation.setStatus(NegotiationStatus.ACCEPTED);
					} else if (status.equals("rejected")) {
						negotiation.setStatus(NegotiationStatus.REJECTED);
					} else if (status.equals("waiting")) {
						negotiation.setStatus(NegotiationStatus.WAITING);
					} else if (status.equals("expired")) {
						negotiation.setStatus(NegotiationStatus.REJECTED);
					}
					
					negotiation.setQuantity(n.getInt("quantity"));
					negotiation.setNegoPrice(n.getInt("nego_price"));
					
					JSONObject b = n.getJSONObject("buyer");
					negotiation.setBuyerID(b.getString("id"));
					negotiation.setBuyerName(b.getString("name"));
					negotiation.setBuyerUsername(b.getString("username"));
					
					JSONObject s = n.getJSONObject("seller");
					negotiation.setSellerID(s.getString("id"));
					negotiation.setSellerName(s.getString("name"));
					negotiation.setSellerUsername(s.getString("username"));
					
					result.add(negotiation);
					
				} catch (JSONException e) {
					// A parse error in any single entry fails the whole request. The return also
					// stops the loop, so onSuccess is not called as well.
					onFailure(e);
					return;
				}
			}
			
			onSuccess(result);
			
		} catch (JSONException e) {
			onFailure(e);
		}
	}

	@Override
	public void setPage(int index, int size) {
		
	}

	@Override
	public void executePaging() {
		execute();
	}

	@Override
	public void setPaginatorListener(APIListener<ArrayList<Negotiation>> listener) {
		setAPIListener(listener);
	}
}
