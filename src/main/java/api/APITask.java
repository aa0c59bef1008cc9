/*
 * Base class for the API calls in this package: each request goes to a base URL plus a per-call
 * suffix. A successful HTTP response is read to a string on a separate AsyncTask, parsed as JSON
 * and checked for a status field before subclasses see it. Control runs from the inherited
 * transport callbacks into the JSON hook. Subclasses override that hook to build a typed result,
 * pass it to onSuccess(O), and from there it goes to the listener.
 */
package api;

import android.content.Context;
import android.os.AsyncTask;

import exception.ProductNotFoundException;

import java.io.IOException;

import listener.APIListener;

import model.business.Credential;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;
import restful.RESTTask;

public class APITask<O> extends RESTTask{
	/**
	 * The base URL comes from a system property when set, otherwise from the built-in default; it
	 * ends in a slash, so suffixes are plain relative paths.
	 */
	private static final String prefix = System.getProperty("bukalapak.api", "https://api.bukalapak.com/v1/");
	
	public APITask(Context context,Credential credential,RESTMethod method,Object data,String suffix){
		super(context,credential,method,data,prefix+suffix);	
	}
	
	/**
	 * Optional; each tell* method checks it for null, so a task with no listener runs without
	 * reporting anything.
	 */
	APIListener<O> apiListener;

	protected void setSuffix(String suffix){
		setUrl(prefix+suffix);
	}
	
	public APITask<O> setAPIListener(APIListener<O> apiListener){
		this.apiListener=apiListener;
		return this;
	}
	
	public APIListener<O> getAPIListener(){
		return apiListener;
	}
	
	@Override
	protected void onExecute() {
		super.onExecute();
		tellExecute();
	}
	
	/**
	 * The entity is read by a separate AsyncTask, whose doInBackground turns the body into text
	 * and whose onPostExecute parses it.
	 */
	@Override
	protected void onSuccess(HttpEntity in) {
		super.onSuccess(in);
		JSONConversion json=new JSONConversion();
		json.execute(in);
	}
	
	/**
	 * Hook for subclasses, called only when status is OK; the default does nothing, so a subclass
	 * must override it and call onSuccess(O) for the listener to hear of success.
	 */
	protected void onSuccess(JSONObject json){}
	
	protected void onSuccess(O output){
		tellSuccess(output);
	}
	
	@Override
	protected void onFailure(Exception e) {
		super.onFailure(e);
		tellFailure(e);
	}
	
	protected void tellExecute(){
		if(getAPIListener()!=null)getAPIListener().onExecute();
	}
	
	protected void tellSuccess(O output){
		if(getAPIListener()!=null)getAPIListener().onSuccess(output);	
	}
	
	protected void tellFailure(Exception e){
		if(getAPIListener()!=null)getAPIListener().onFailure(e);
	}
	
	class JSONConversion extends AsyncTask<HttpEntity,HttpEntity,String>{

		@Override
		protected String doInBackground(HttpEntity... params) {
			HttpEntity entity=params[0];
			String response=null;
			try {
				response=EntityUtils.toString(entity);
			} catch (ParseException e) {
				onFailure(e);
			} catch (IOException e) {
				onFailure(e);
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// the read failure has already been reported in doInBackground
			if(result==null)return;
			JSONObject json;
			try {
				json = new JSONObject(result);
				try{
					// If the body has no status field, getString throws and the inner catch reads
					// the body as an error object instead.
					String status=json.getString("status");
					if(status.equals("OK")){
						onSuccess(json);
					}else if(status.equals("ERROR")){
						String message=json.getString("message");
						onFailure(new Exception(message));
					}
				}catch(JSONException e){
					// If there is no error field either, this getString throws again; the outer
					// catch takes that exception and reports it.
					String error=json.getString("error");
					if(error.equals("404 Product not found")){
						onFailure(new ProductNotFoundException());
					}else{
						onFailure(e);
					}
				}
			} catch (JSONException e1) {
				onFailure(e1);
			}
		}
		
	}

}
