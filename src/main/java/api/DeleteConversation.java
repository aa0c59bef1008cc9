/*
 * Sends a DELETE for a whole conversation, addressed by its inbox ID under messages, and reports
 * the id field of the reply to the listener as a String.
 */
package api;

import android.content.Context;

import model.business.Credential;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class DeleteConversation extends APITask<String>{

	public DeleteConversation(Context context,Credential credential,String inboxID) {
		super(context,credential, RESTMethod.DELETE, null, "messages/"+inboxID+".json");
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
