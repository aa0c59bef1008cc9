/*
 * Builds and sends one authenticated HTTP request off the UI thread and reports the result through
 * overridable hooks. execute starts a PushData AsyncTask. Its onPreExecute calls onExecute, clears
 * any leftover request, and compiles a new one with a Basic Authorization header and a JSON or
 * JPEG multipart body. doInBackground checks connectivity and sends the request with fixed
 * timeouts. onPostExecute then calls onSuccess with the response entity or onFailure with the
 * recorded exception. The in-flight request sits in a static field shared by every instance, so a
 * task that finds it still set fails with SystemBusyException.
 */
package restful;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import exception.NetworkUnavailableException;
import exception.SystemBusyException;
import exception.UnauthenticatedException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeoutException;

import model.business.Credential;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class RESTTask {
	private String url;
	private RESTMethod action;
	private Credential credential;
	private Context context;
	private Object data;
	/**
	 * Shared by all instances; it is non-null from compile until the request is released after
	 * success or after an abort.
	 */
	private static HttpRequestBase task = null;
	
	public Object getData() {
		return data;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setData(Object data) {
		this.data = data;
	}
	
	public RESTTask (Context context, Credential credential, RESTMethod action, Object data, String url){
		this.context = context;
		this.credential = credential;
		this.action = action;
		this.data = data;
		this.url = url;
	}
	
	protected void onExecute (){
		
	}
	
	/**
	 * Receives the response entity on the UI thread, which may be null; the shared task is cleared
	 * only after this returns.
	 */
	protected void onSuccess(HttpEntity result){
		
	}
	
	/**
	 * By default only logs; String.valueOf turns a null message into the text null.
	 */
	protected void onFailure (Exception ex){
		ex.printStackTrace();
		Log.e( ex.getClass().getName(), String.valueOf(ex.getMessage()) );
	}

	public void execute (){
		new PushData ().execute();
	}

	/**
	 * A live request is only handed to a background CancelTask, so task stays set until that
	 * finishes; an already aborted one is released at once.
	 */
	private void clearOperation () {
		if (task != null){
			if (!task.isAborted()){
				new CancelTask().execute();
			}
			else{
				task = null;
			}
		}
	}

	/**
	 * Uses the thread pool so the abort is not queued behind other AsyncTasks on the default
	 * serial executor.
	 */
	public void cancel () {
		new CancelTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	/**
	 * Stores the new request in the static task before adding headers, so a null credential throws
	 * UnauthenticatedException with task already set.
	 */
	private HttpUriRequest compile() throws UnauthenticatedException, UnsupportedEncodingException {
		switch (action){
			case POST:{
				task = new HttpPost (url);
				break;
			}
			case GET:{
				task = new HttpGet (url);
				break;
			}
			case PUT:{
				task = new HttpPut (url);
				break;
			}
			case DELETE:{
				task = new HttpDelete (url);
			}
		}
		if (credential != null){
			String userid = credential.getUserid();
			String token = credential.getToken();
			String authString = getB64Auth(userid, token);
            task.setHeader("Authorization", authString);

		}
		else{
			throw new UnauthenticatedException ();
		}
		if (data != null){
			// The entity casts require a verb whose request accepts a body, that is, HttpPost or
			// HttpPut.
			if (data instanceof JSONObject){
				task.setHeader("Content-Type", "application/json");
				task.setHeader("Accept", "application/json");
				StringEntity se = new StringEntity( ((JSONObject)data).toString());
				((HttpEntityEnclosingRequest)task).setEntity(se);
			}
			else if (data instanceof Bitmap){
				Bitmap image = (Bitmap) data;

				MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

				//Compressing the data
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Quality 100 keeps full JPEG quality; the whole image is held in memory and sent
				// as the multipart part named file.
				image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				InputStream is = new ByteArrayInputStream(stream.toByteArray());

				entity.addPart("file", new InputStreamBody(is,"file"));
				((HttpEntityEnclosingRequest)task).setEntity(entity);
			}

		}
		return task;
	}

	
	private boolean isNetworkOK () {
		ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		if (networkInfo == null)
			return false;
		if (networkInfo.isConnected()) {
			return true;
		} 
		return false;
	}
	
	/**
	 * Encodes login:pass without line breaks; for example, user a and token b give Basic YTpi.
	 */
	private String getB64Auth (String login, String pass) {
		String source=login+":"+pass;
		return "Basic "+ Base64.encodeToString(source.getBytes(), Base64.NO_WRAP);
	}

    private boolean isBusy (){
        if (task != null){
            return true;
        }
        return false;
    }

    /**
     * Aborts the shared request in the background, then releases it on the UI thread once the
     * abort has taken effect.
     */
    class CancelTask extends AsyncTask<Object, Object, Object>{

        @Override
        protected Object doInBackground(Object... params) {
            if (task != null){
                task.abort();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (task != null){
                if (task.isAborted()){
                    task = null;
                }
            }
            super.onPostExecute(result);
        }
    }
	
	class PushData extends AsyncTask<Object, Object, Object>{
		Exception ex = null;
		HttpEntity entity = null;
		HttpUriRequest request = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			onExecute();
			// Runs before the busy check: an aborted leftover is released here, while a live one
			// keeps task set, so this run fails as busy.
			clearOperation ();
			if (task == null){
				try {
					request = compile ();
				} catch (UnsupportedEncodingException e) {
					this.ex = e;
				} catch (UnauthenticatedException e) {
					this.ex = e;
				}
			}else {
				ex = new SystemBusyException();
			}
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Calls clearOperation again to abort or release whatever request the shared field
			// holds before reporting the failure.
			if (ex != null){
				clearOperation ();
				onFailure(ex);
			}
			else {
				onSuccess(entity);	
				task = null;
			}
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			if (ex == null){
				if (isNetworkOK()){
					HttpParams httpParameters = new BasicHttpParams();
		            // The client waits ten seconds to connect and fifteen seconds of socket
		            // silence before either timeout surfaces as an IOException.
		            int timeoutConnection = 10000;
		            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		            int timeoutSocket = 15000;
		            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		            try {
		                DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		                HttpResponse response = httpclient.execute(request);

		                StatusLine status = response.getStatusLine();
		                entity = response.getEntity();
		                // Only 408 and 504 become a TimeoutException; any other status, such as
		                // 404 or 500, reaches onSuccess.
		                if (status.getStatusCode() == HttpStatus.SC_REQUEST_TIMEOUT ||
		                		status.getStatusCode() == HttpStatus.SC_GATEWAY_TIMEOUT ){
		                	ex = new TimeoutException ();
		                }
		            }catch (IllegalStateException e) {
						ex = e;
		            }catch (IOException e) {
						ex = e;
					}
				}
				else{
					ex = new NetworkUnavailableException ();
				}
			}
			
			return null;
		}

	}
}
