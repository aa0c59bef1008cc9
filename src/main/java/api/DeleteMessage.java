/*
 * Sends a DELETE for a single instant message under messages/im by its ID, and reports the id
 * field returned by the server as a String.
 */
package api;

import android.content.Context;

import model.business.Credential;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class DeleteMessage extends APITask<String>{

	public DeleteMessage(Context context, Credential credential,String id) {
		super(context, credential, RESTMethod.DELETE, null, "messages/im/"+id+".json");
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
