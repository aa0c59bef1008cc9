/*
 * Fetches products from products/mylapak.json with GET and turns each JSON entry into an
 * AvailableProduct. The JSON is parsed in onSuccess(JSONObject) after the base class has handled
 * the response, and the finished list goes to the inherited onSuccess overload that takes the
 * list. As a Paginator it runs through executePaging and reports to the listener given in
 * setPaginatorListener.
 */
package api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import listener.APIListener;

import model.business.AvailableProduct;
import model.business.Credential;
import model.business.ProductCondition;
import model.session.Paginator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class ListLapakDijual extends APITask<ArrayList<AvailableProduct>> implements Paginator<AvailableProduct> {
	
	public ListLapakDijual(Context con, Credential c) {
		super(con, c, RESTMethod.GET, null, "products/mylapak.json");
	}

	@Override
	protected void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			ArrayList<AvailableProduct> result = new ArrayList<AvailableProduct>();
			// Every field read below uses a get call that throws JSONException when the key is
			// missing or has the wrong type. One such product aborts the whole parse and only
			// onFailure is called, so no partial list is delivered.
			JSONArray products = json.getJSONArray("products");
			
			for (int ii=0;ii<products.length();ii++) {
				JSONObject p = products.getJSONObject(ii);
				AvailableProduct product = new AvailableProduct();
				product.setId(p.getString("id"));
				product.setName(p.getString("name"));
				product.setCategory(p.getString("category"));
				product.setCategoryID(p.getString("category_id"));
				product.setStock(p.getInt("stock"));
				
				JSONArray s = p.getJSONArray("category_structure");
				ArrayList<String> catstruct = new ArrayList<String>();
				for (int jj=0;jj<s.length();jj++) {
					catstruct.add(s.getString(jj));
				}
				product.setCategoryStructure(catstruct);
				
				product.setCity(p.getString("city"));
				product.setPrice(p.getInt("price"));
				
				JSONArray i = p.getJSONArray("images");
				ArrayList<String> links = new ArrayList<String>();
				for (int jj=0;jj<i.length();jj++) {
					links.add(i.getString(jj));
				}
				product.setImagesURL(links);
				product.setURL(p.getString("url"));
				product.setDescription(p.getString("desc"));
				
				// Only "new" and "bekas" are mapped here; any other string leaves setCondition
				// uncalled.
				String condition = p.getString("condition");
				if (condition.equals("new")) {
					product.setCondition(ProductCondition.NEW);
				} else if (condition.equals("bekas")) {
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
					// A spec value may be an array or a single value: getJSONArray throws for a
					// non-array, and the catch stores that one value instead. For
					// {"size":["S","M","S"],"color":"red"} the map becomes size→{S,M} and
					// color→{red}, because the HashSet drops duplicates and keeps no order.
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
				
				result.add(product);
			}
			
			onSuccess(result);
			
		} catch (JSONException e) {
			onFailure(e);
		}
	}

	@Override
	public void setPage(int index, int size) {
		
	}

	@Override
	public void executePaging() {
		execute();
	}

	@Override
	public void setPaginatorListener(APIListener<ArrayList<AvailableProduct>> listener) {
		setAPIListener(listener);
	}
}
