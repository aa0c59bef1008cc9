/*
 * Fetches the inbox with one GET, turns each entry of its inbox array into a MessageLine and
 * reports the whole list. It also serves as a Paginator, but paging just runs the same request, so
 * every page is the full inbox.
 */
package api;

import android.content.Context;

import java.text.ParseException;
import java.util.ArrayList;

import listener.APIListener;

import model.business.Credential;
import model.business.MessageLine;
import model.session.Paginator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

import tools.TimeParser;

public class GetInbox extends APITask<ArrayList<MessageLine>> implements Paginator<MessageLine>{
	
	public GetInbox(Context context,Credential credential) {
		super(context,credential,RESTMethod.GET,null,"messages.json");
	}

	@Override
	protected void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			ArrayList<MessageLine> result=new ArrayList<MessageLine>();
			JSONArray ms=json.getJSONArray("inbox");
			// An empty inbox array gives an empty list, which is still reported as success.
			for(int ii=0;ii<ms.length();ii++){
				JSONObject m=ms.getJSONObject(ii);
				MessageLine message=new MessageLine();
				message.setId(m.getString("id"));
				String ut=m.getString("updated_at");
				// Timestamps go through TimeParser; a ParseException or a missing field in any
				// entry fails the whole list.
				message.setUpdateTime(TimeParser.parse(ut));
				message.setPartnerID(m.getString("partner_id"));
				message.setPartnerName(m.getString("partner_name"));
				message.setUserID(m.getString("user_id"));
				message.setUserName(m.getString("user_name"));
				result.add(message);
			}
			onSuccess(result);
		} catch (JSONException e) {
			onFailure(e);
		} catch (ParseException e) {
			onFailure(e);
		}	
	}

	@Override
	public void setPage(int lastID, int perPage) {
		// paging parameters are ignored; the whole inbox is fetched at once
	}

	@Override
	public void executePaging() {
		execute();
	}

	@Override
	public void setPaginatorListener(APIListener<ArrayList<MessageLine>> listener) {
		// The paginator listener is the same APIListener used for ordinary results.
		setAPIListener(listener);
	}

}
