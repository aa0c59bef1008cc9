/*
 * Confirms that a transaction has shipped by POSTing its ID and shipping code, and reports the id
 * field of the reply as a String.
 */
package api;

import android.content.Context;

import model.business.Credential;
import model.business.Transaction;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class ConfirmShipping extends APITask<String>{

	public ConfirmShipping(Context context,Credential credential, Transaction transaction,String shipCode, String newCourier) {
		super(context,credential, RESTMethod.POST, null, "transactions/confirm_shipping.json");
		try{
			JSONObject child=new JSONObject();
			child.put("transaction_id", transaction.getId());
			child.put("shipping_code",shipCode);
			// new_courier is sent only when a courier is given that is non-empty; null or an empty
			// string leaves the key out.
			if(newCourier!=null&&!newCourier.isEmpty()){
				child.put("new_courier",newCourier);
			}
			JSONObject data=new JSONObject();
			// The fields are nested under payment_shipping, and this object replaces the null data
			// passed to the super constructor.
			data.put("payment_shipping", child);
			setData(data);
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
