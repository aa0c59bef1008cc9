/*
 * Posts a drafted message to the messages endpoint, wrapped under instant_message, and reports the
 * id of the created message.
 */
package api;

import android.content.Context;

import model.business.Credential;
import model.business.DraftedMessage;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class CreateMessage extends APITask<String>{

	public CreateMessage(Context context,Credential credential,DraftedMessage draft) {
		// The draft is passed as the initial data, and setData below replaces it unless building
		// the JSON throws first.
		super(context,credential,RESTMethod.POST,draft,"messages.json");
		try{
			JSONObject child=new JSONObject();
			child.put("receiver_id",draft.getReceiverID());
			// Each MessageCategory maps to a fixed code from 0 to 4, the same codes GetMessage and
			// ListConversation read back; for example QUESTION is sent as 1.
			switch(draft.getCategory()){
			case NORMAL_MESSAGE:
				child.put("category",0);
				break;
			case QUESTION:
				child.put("category",1);
				break;
			case SUGGESTION:
				child.put("category",2);
				break;
			case FEATURE:
				child.put("category",3);
				break;
			case TRANSACTION:
				child.put("category",4);
				break;
			}
			child.put("body_bb",draft.getBodyBB());
			JSONObject head=new JSONObject();
			head.put("instant_message", child);
			setData(head);
		}catch(JSONException e){
			onFailure(e);
		}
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
