/*
 * Marks an available product as sold with a PUT to its sold path and reports the product_id string
 * from the reply.
 */
package api;

import android.content.Context;

import model.business.AvailableProduct;
import model.business.Credential;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class SetSoldProduct extends APITask<String> {

    public SetSoldProduct(Context con, Credential c, AvailableProduct p){
        super(con, c, RESTMethod.PUT, null, "products/"+p.getId()+"/sold.json");
    }

    @Override
    protected void onSuccess(JSONObject json) {
        super.onSuccess(json);
        try{
            String result = json.getString("product_id");
            onSuccess(result);
        }catch (JSONException e){
            // A reply lacking product_id is reported through tellFailure here.
            tellFailure(e);
        }
    }
}
