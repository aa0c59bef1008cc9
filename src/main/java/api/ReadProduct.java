/*
 * Fetches one product by id from products/<id>.json and fills an OnlineProduct from the product
 * object in the response. The concrete type depends on payment_ready: true gives an
 * AvailableProduct and false a SoldProduct, and both receive the same fields. The result goes out
 * through tellSuccess and any JSONException through tellFailure.
 */
package api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import model.business.AvailableProduct;
import model.business.Credential;
import model.business.OnlineProduct;
import model.business.ProductCondition;
import model.business.SoldProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class ReadProduct extends APITask<OnlineProduct> {

	public ReadProduct(Context con, Credential c, String id) {
		// The id is placed into the path unchanged.
		super(con, c, RESTMethod.GET, null, "products/" + id + ".json");
	}

	@Override
	protected void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			OnlineProduct product = null;
			
			JSONObject p = json.getJSONObject("product");
			
			// payment_ready must be a boolean; if it is missing, the parse stops before any
			// product is built.
			boolean available = p.getBoolean("payment_ready");
			if (available) {
				product = new AvailableProduct();
			} else {
				product = new SoldProduct();
			}
			
			product.setCategoryID(p.getString("category_id"));
			product.setName(p.getString("name"));
			product.setId(p.getString("id"));
			product.setCategory(p.getString("category"));
			
			JSONArray s = p.getJSONArray("category_structure");
			ArrayList<String> catstruct = new ArrayList<String>();
			for (int jj=0;jj<s.length();jj++) {
				catstruct.add(s.getString(jj));
			}
			product.setCategoryStructure(catstruct);
			product.setCity(p.getString("city"));
			product.setPrice(p.getInt("price"));
			product.setStock(p.getInt("stock"));
			
			JSONArray i = p.getJSONArray("images");
			ArrayList<String> links = new ArrayList<String>();
			for (int jj=0;jj<i.length();jj++) {
				links.add(i.getString(jj));
			}
			product.setImagesURL(links);
			product.setURL(p.getString("url"));
			product.setDescription(p.getString("desc"));
			
			// Here "new" and "used" are mapped; any other string leaves setCondition uncalled.
			String condition = p.getString("condition");
			if (condition.equals("new")) {
				product.setCondition(ProductCondition.NEW);
			} else if (condition.equals("used")) {
				product.setCondition(ProductCondition.SECONDHAND);
			}
			
			product.setNegotiable(p.getBoolean("nego"));
			product.setSellerName(p.getString("seller_name"));
			
			JSONObject spe = p.getJSONObject("specs");
			Iterator<String> keys = spe.keys();
			HashMap<String, Set<String>> sp = new HashMap<String, Set<String>>();
			while(keys.hasNext()) {
				String key = keys.next();
				HashSet<String> value = new HashSet<String>();
				// Array values add each element to the set, while a non-array value makes
				// getJSONArray throw and is stored as one string. For example, {"color":["a","b"]}
				// gives {a,b} and {"size":"L"} gives {L}.
				try {
					JSONArray values = spe.getJSONArray(key);
					for (int jj=0;jj<values.length();jj++) {
						String val = values.getString(jj);
						value.add(val);
					}
				} catch (JSONException e) {
					String val = spe.getString(key);
					value.add(val);
				}
				sp.put(key, value);
			}
			product.setSpecs(sp);
			
			tellSuccess(product);
			
		} catch (JSONException e) {
			tellFailure(e);
		}
	}
}
