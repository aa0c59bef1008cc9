/*
 * Sends a PUT to accept one negotiation, identified by its ID in the path, and turns the returned
 * negotiation object into a Negotiation for the listener. Whether the result is an
 * AvailableNegotiation or a BrokenNegotiation depends on whether the response carries a normal
 * price.
 */
package api;

import android.content.Context;

import model.business.AvailableNegotiation;
import model.business.BrokenNegotiation;
import model.business.Credential;
import model.business.Negotiation;
import model.business.NegotiationStatus;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class AcceptNegotiation extends APITask<Negotiation>{

	public AcceptNegotiation(Context context,Credential credential, Negotiation negotiation) {
		super(context,credential,
			  RESTMethod.PUT,null,
			  "negotiations/"+negotiation.getID()+"/accept.json");
	}

	@Override
	protected void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			JSONObject negotiationJSON=json.getJSONObject("negotiation");
			Negotiation negotiation=null;
			try{
				// A readable normal_price marks the negotiation as available; if the key is
				// missing or not an int, getInt throws and a BrokenNegotiation is built instead,
				// without product details.
				int normalPrice=negotiationJSON.getInt("normal_price");
				negotiation=new AvailableNegotiation();
				((AvailableNegotiation)negotiation).setNormalPrice(normalPrice);
			}catch(JSONException e){
				negotiation=new BrokenNegotiation();
			}
			if(negotiation instanceof AvailableNegotiation){
				// An available negotiation needs the product object; without it the outer catch
				// reports failure for the whole call.
				JSONObject product=negotiationJSON.getJSONObject("product");
				((AvailableNegotiation)negotiation).setProductName(product.getString("name"));
				((AvailableNegotiation)negotiation).setProductURL(product.getString("url"));
			}	
			negotiation.setID(negotiationJSON.getString("id"));
			// A state other than accepted, rejected or waiting leaves the status unset.
			String status=negotiationJSON.getString("state");
			if(status.equals("accepted")){
				negotiation.setStatus(NegotiationStatus.ACCEPTED);
			}else if (status.equals("rejected")){
				negotiation.setStatus(NegotiationStatus.REJECTED);
			}else if (status.equals("waiting")){
				negotiation.setStatus(NegotiationStatus.WAITING);
			}
			negotiation.setQuantity(negotiationJSON.getInt("quantity"));
			negotiation.setNegoPrice(negotiationJSON.getInt("nego_price"));
			
			// Buyer and seller objects are required for both kinds; a missing one or a missing
			// field throws and reports failure instead of a partial negotiation.
			JSONObject buyer=negotiationJSON.getJSONObject("buyer");
			negotiation.setBuyerID(buyer.getString("id"));
			negotiation.setBuyerName(buyer.getString("name"));
			negotiation.setBuyerUsername(buyer.getString("username"));
			
			JSONObject seller=negotiationJSON.getJSONObject("seller");
			negotiation.setSellerID(seller.getString("id"));
			negotiation.setSellerName(seller.getString("name"));	
			negotiation.setSellerUsername(seller.getString("username"));
			
			onSuccess(negotiation);
		} catch (JSONException e) {
			onFailure(e);		
		}
	}

}
