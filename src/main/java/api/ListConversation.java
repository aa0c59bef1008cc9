/*
 * Lists all messages in one conversation, addressed by inbox ID, and reports them as
 * OnlineMessages in the order of the instant_messages array. Each entry is built as a SentMessage
 * or an IncomingMessage by comparing its sender and receiver with the signed-in user kept from the
 * credential. It is then filled with the shared fields and its decoded category.
 */
package api;

import android.content.Context;

import java.text.ParseException;
import java.util.ArrayList;

import model.business.Credential;
import model.business.IncomingMessage;
import model.business.MessageCategory;
import model.business.OnlineMessage;
import model.business.SentMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

import tools.TimeParser;

public class ListConversation extends APITask<ArrayList<OnlineMessage>>{
	/**
	 * The signed-in user, whose ID decides each message's direction.
	 */
	Credential credential;	
	
	public ListConversation(Context context,Credential credential,String inboxID) {
		super(context,credential, RESTMethod.GET, null, "messages/"+inboxID+".json");
		this.credential=credential;
	}

	@Override
	protected void onSuccess(JSONObject json) {
		super.onSuccess(json);
		// One bad entry, whether a missing field or a time that cannot be parsed, abandons the
		// whole list and reports failure, so no partial list reaches the listener.
		ArrayList<OnlineMessage> result=new ArrayList<OnlineMessage>();
		try {
			JSONArray ms=json.getJSONArray("instant_messages");
			for(int ii=0;ii<ms.length();ii++){
				JSONObject m=ms.getJSONObject(ii);
				OnlineMessage message=null;
				// Same direction rule as GetMessage: a sender equal to the user gives a
				// SentMessage with receiver details, and a receiver equal to the user gives an
				// IncomingMessage with sender details.
				if(m.getString("sender_id").equals(credential.getUserid())){
					message=new SentMessage();
					((SentMessage)message).setReceiverID(m.getString("receiver_id"));
					((SentMessage)message).setReceiverName(m.getString("receiver_name"));
				}else if(m.getString("receiver_id").equals(credential.getUserid())){
					message=new IncomingMessage();
					((IncomingMessage)message).setSenderID(m.getString("sender_id"));
					((IncomingMessage)message).setSenderName(m.getString("sender_name"));
				}
				message.setId(m.getString("_id"));
				message.setInboxID(m.getString("inbox_id"));
				message.setAttachmentID(m.getString("attachment_id"));
				message.setBody(m.getString("body"));
				message.setBodyBB(m.getString("body_bb"));
				int category=m.getInt("category");
				// Codes 0 to 4 map to MessageCategory the way CreateMessage encodes them; for
				// example 4 becomes TRANSACTION.
				switch(category){
				case 0:
					message.setCategory(MessageCategory.NORMAL_MESSAGE);
					break;
				case 1:
					message.setCategory(MessageCategory.QUESTION);
					break;
				case 2:
					message.setCategory(MessageCategory.SUGGESTION);
					break;
				case 3:
					message.setCategory(MessageCategory.FEATURE);
					break;
				case 4:
					message.setCategory(MessageCategory.TRANSACTION);
					break;
				}
				message.setCreateTime(TimeParser.parse(m.getString("created_at")));
				message.setInboxID(m.getString("inbox_id"));
				message.setProductID(m.getString("product_id"));
				message.setRead(m.getBoolean("read"));
				message.setRemoved(m.getBoolean("removed"));
				message.setUpdateTime(TimeParser.parse(m.getString("updated_at")));
				result.add(message);
			}
			onSuccess(result);
		} catch (JSONException e) {
			onFailure(e);
		} catch (ParseException e) {
			onFailure(e);
		}
	}

}
