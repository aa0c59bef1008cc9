/*
 * Builds the JSON body for a new product from a DraftedOnlineProduct, POSTs it and reports the new
 * product's id. The product fields go under product, while the uploaded image IDs sit beside it as
 * one comma-joined string.
 */
package api;

import android.content.Context;

import java.util.Set;

import model.business.Credential;
import model.business.DraftedOnlineProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class CreateProduct extends APITask<String>{

	public CreateProduct(Context context, Credential credential, DraftedOnlineProduct product) {
		super(context,credential,RESTMethod.POST,null, "products.json");
		try{
			JSONObject child=new JSONObject();
			child.put("category_id", product.getCategoryID());
			child.put("name", product.getName());
			child.put("price", product.getPrice());
			child.put("weight", product.getWeight());
			child.put("stock", product.getStock());
			child.put("description_bb", product.getDescription());
			// Condition becomes a boolean new flag: NEW sends true and SECONDHAND sends false.
			switch(product.getCondition()){
			case NEW:
				child.put("new",true);
				break;
			case SECONDHAND:
				child.put("new",false);
				break;
			}
			child.put("negotiable", product.isNegotiable());
			JSONObject specsJson=new JSONObject();
			for(String key:product.getSpecs().keySet()){
				Set<String> values=product.getSpecs().get(key);
				// A spec key with several values is sent as a JSON array and one with a single
				// value as a plain string; a key with no values is left out. For example color
				// with red and blue becomes an array, while size with M becomes "M".
				if(values.size()>1){
					JSONArray arr=new JSONArray();
					for(String value:values){
						arr.put(value);
					}
					specsJson.put(key, arr);
				}else{
					for(String value:values){
						specsJson.put(key, value);
					}
				}
			}	
			
			child.put("product_detail_attributes", specsJson);
			JSONObject data=new JSONObject();
			data.put("product", child);
			String imgIDs="";
			// At least one image code is required, since get(0) is read first; codes a, b and c
			// become "a,b,c".
			imgIDs+=product.getImgCodes().get(0);
			for(int ii=1;ii<product.getImgCodes().size();ii++){
				imgIDs+=","+product.getImgCodes().get(ii);
			}
			data.put("images", imgIDs);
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
