/*
 * Sends a PUT to relist a sold product by its id and reports the product_id string from the reply,
 * or the JSONException through onFailure when that key is absent.
 */
package api;

import android.content.Context;

import model.business.Credential;
import model.business.SoldProduct;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class RelistProduct extends APITask<String> {
    public RelistProduct(Context con, Credential c, SoldProduct p){
        super(con, c, RESTMethod.PUT, null, "products/"+p.getId()+"/relist.json");
    }

    @Override
    protected void onSuccess(JSONObject json) {
        super.onSuccess(json);
        try{
            String result = json.getString("product_id");
            onSuccess(result);
        }catch (JSONException e){
            onFailure(e);
        }
    }
}
