/*
 * POSTs the given credential to the authenticate endpoint and builds a new Credential from the
 * user_id and token in the reply, which is passed to the listener; a missing field reports failure
 * instead.
 */
package api;

import android.content.Context;

import model.business.Credential;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class Authenticate extends APITask<Credential>{
	private static final String suffix="authenticate.json";

	public Authenticate(Context context,Credential credential) {
		super(context,credential,RESTMethod.POST,null, suffix);
	}

	@Override
	protected void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			String userid=json.getString("user_id");
			String token=json.getString("token");
			Credential result=new Credential(userid,token);
			onSuccess(result);
		} catch (JSONException e) {
			onFailure(e);
		}
	}
}
