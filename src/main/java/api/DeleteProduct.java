/*
 * Deletes an online product with a DELETE to products/ plus the product's ID, and passes the id
 * field of the reply to the listener as a String; a reply without that field reports failure.
 */
package api;

import android.content.Context;

import model.business.Credential;
import model.business.OnlineProduct;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class DeleteProduct extends APITask<String>{

	public DeleteProduct(Context context,Credential credential,OnlineProduct product) {
		super(context, credential, RESTMethod.DELETE, null, "products/"+product.getId()+".json");
	}

	@Override
	protected void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			String result=json.getString("id");
			onSuccess(result);
		} catch (JSONException e) {
			onFailure(e);
		}
	}

}
