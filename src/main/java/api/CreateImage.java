/*
 * Uploads a Bitmap as the request data to the images endpoint and hands the id from the reply to
 * the listener as a String.
 */
package api;

import android.content.Context;
import android.graphics.Bitmap;

import model.business.Credential;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class CreateImage extends APITask<String>{

	public CreateImage(Context context,Credential credential,Bitmap image) {
		super(context,credential, RESTMethod.POST,image, "images.json");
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
