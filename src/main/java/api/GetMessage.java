/*
 * Fetches one instant message by the ID of a MessageLine and builds an OnlineMessage for the
 * listener. The signed-in user's ID, kept from the credential, decides whether it is built as a
 * SentMessage or an IncomingMessage. The shared fields and the numeric category are then filled
 * in.
 */
package api;

import android.content.Context;

import java.text.ParseException;

import model.business.Credential;
import model.business.IncomingMessage;
import model.business.MessageCategory;
import model.business.MessageLine;
import model.business.OnlineMessage;
import model.business.SentMessage;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

import tools.TimeParser;

public class GetMessage extends APITask<OnlineMessage>{
	/**
	 * Kept so onSuccess can compare the sender and receiver IDs with the signed-in user.
	 */
	Credential credential;	
	
	public GetMessage(Context context,Credential credential,MessageLine message) {
		super(context,credential, RESTMethod.GET, null, "messages/im/"+message.getId()+".json");
		this.credential=credential;
	}

	@Override
	protected void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			OnlineMessage result=null;
			JSONObject m=json.getJSONObject("instant_message");
			// If the user sent the message, the other party's receiver fields are stored; if the
			// user received it, the sender's are.
			if(m.getString("sender_id").equals(credential.getUserid())){
				result=new SentMessage();
				((SentMessage)result).setReceiverID(m.getString("receiver_id"));
				((SentMessage)result).setReceiverName(m.getString("receiver_name"));
			}else if(m.getString("receiver_id").equals(credential.getUserid())){
				result=new IncomingMessage();
				((IncomingMessage)result).setSenderID(m.getString("sender_id"));
				((IncomingMessage)result).setSenderName(m.getString("sender_name"));
			}
			result.setId(m.getString("_id"));
			result.setAttachmentID(m.getString("attachment_id"));
			result.setBody(m.getString("body"));
			result.setBodyBB(m.getString("body_bb"));
			int category=m.getInt("category");
			// Category codes 0 to 4 match the codes CreateMessage sends; for example 3 becomes
			// FEATURE, and any other code leaves the category unset.
			switch(category){
			case 0:
				result.setCategory(MessageCategory.NORMAL_MESSAGE);
				break;
			case 1:
				result.setCategory(MessageCategory.QUESTION);
				break;
			case 2:
				result.setCategory(MessageCategory.SUGGESTION);
				break;
			case 3:
				result.setCategory(MessageCategory.FEATURE);
				break;
			case 4:
				result.setCategory(MessageCategory.TRANSACTION);
				break;
			}
			// Created and updated times are parsed by TimeParser; a bad timestamp reports its
			// ParseException as failure.
			result.setCreateTime(TimeParser.parse(m.getString("created_at")));
			result.setInboxID(m.getString("inbox_id"));
			result.setProductID(m.getString("product_id"));
			result.setRead(m.getBoolean("read"));
			result.setRemoved(m.getBoolean("removed"));
			result.setUpdateTime(TimeParser.parse(m.getString("updated_at")));
			onSuccess(result);
		} catch (JSONException e) {
			onFailure(e);
		} catch (ParseException e) {
			onFailure(e);
		}
	}

}
