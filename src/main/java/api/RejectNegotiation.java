/*
 * Sends a PUT to the negotiation's reject path and rebuilds the returned negotiation from the
 * reply. Whether normal_price is present decides the subtype: with it an AvailableNegotiation that
 * also carries the product name and url, without it a BrokenNegotiation. Shared fields, buyer and
 * seller are then filled on either subtype, and any other JSON error goes to onFailure.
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

public class RejectNegotiation extends APITask<Negotiation> {
    public RejectNegotiation(Context con, Credential c, Negotiation n){
        super(con, c, RESTMethod.PUT, null, "negotiations/"+n.getID()+"/reject.json");
    }

    @Override
    protected void onSuccess(JSONObject json) {
        super.onSuccess(json);
        try{
            JSONObject n = json.getJSONObject("negotiation");
            Negotiation negotiation = null;
            int normalPrice = 0;
            // This inner catch only chooses the subtype: a reply with normal_price 50000 gives an
            // AvailableNegotiation priced 50000, while one lacking the key gives a
            // BrokenNegotiation and no failure.
            try{
                normalPrice = n.getInt("normal_price");
                negotiation = new AvailableNegotiation();
                ((AvailableNegotiation) negotiation).setNormalPrice(normalPrice);
            }catch (JSONException e){
                negotiation = new BrokenNegotiation();
            }

            if(negotiation instanceof AvailableNegotiation){
                // Product data is read only for the available subtype, so a missing product object
                // fails the parse there but is ignored for a broken one.
                JSONObject p = n.getJSONObject("product");
                ((AvailableNegotiation) negotiation).setProductName(p.getString("name"));
                ((AvailableNegotiation) negotiation).setProductURL(p.getString("url"));
            }

            negotiation.setID(n.getString("id"));
            String status = n.getString("state");
            // Unrecognised state strings leave setStatus uncalled.
            if(status.equals("accepted")){
                negotiation.setStatus(NegotiationStatus.ACCEPTED);
            }else if (status.equals("rejected")){
                negotiation.setStatus(NegotiationStatus.REJECTED);
            }else if (status.equals("waiting")){
                negotiation.setStatus(NegotiationStatus.WAITING);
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

            onSuccess(negotiation);

        }catch (JSONException e){
            onFailure(e);
        }
    }
}
