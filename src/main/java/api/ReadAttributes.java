/*
 * Loads the attribute definitions for one category from categories/<id>/attributes.json and turns
 * each entry into a typed Attribute chosen by its inputType. Every attribute gets its display and
 * field names. The list is handed to the inherited onSuccess overload, while a JSONException goes
 * to onFailure.
 */
package api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import model.business.Attribute;
import model.business.CheckableAttribute;
import model.business.Credential;
import model.business.RadioAttribute;
import model.business.SelectableAttribute;
import model.business.StringAttribute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class ReadAttributes extends APITask<ArrayList<Attribute>> {
	
	public ReadAttributes(Context con, Credential c, String id) {
		// The category id is inserted into the path as given, e.g. id 12 gives
		// categories/12/attributes.json.
		super(con, c, RESTMethod.GET, null, "categories/" + id + "/attributes.json");
	}

	@Override
	protected void onSuccess(JSONObject json) {
		ArrayList<Attribute> result = new ArrayList<Attribute>();
		try {
			JSONObject source = json.getJSONObject("attributes");
			Iterator<String> iter = source.keys();
			while (iter.hasNext()) {
				Attribute attribute = null;
				
				String key = iter.next();
				JSONObject att = source.getJSONObject(key);
				
				// select and radio_buttons keep their options as an ordered list, while
				// check_boxes keeps them as a set, so a repeated option appears once and order is
				// lost. string attributes carry no options.
				String type = att.getString("inputType");
				if (type.equals("select")) {
					attribute = new SelectableAttribute();
					ArrayList<String> values = new ArrayList<String>();
					// Each option list comes from the options array; a missing array throws and
					// fails the whole response.
					JSONArray vals = att.getJSONArray("options");
					for (int ii=0;ii<vals.length();ii++) {
						String val = vals.getString(ii);
						values.add(val);
					}
					((SelectableAttribute)attribute).setOptions(values);
				} else if (type.equals("string")) {
					attribute = new StringAttribute();
				} else if (type.equals("check_boxes")) {
					attribute = new CheckableAttribute();
					HashSet<String> values = new HashSet<String>();
					JSONArray vals = att.getJSONArray("options");
					for (int ii=0;ii<vals.length();ii++) {
						String val = vals.getString(ii);
						values.add(val);
					}
					((CheckableAttribute)attribute).setOptions(values);
				} else if (type.equals("radio_buttons")) {
					attribute = new RadioAttribute();
					ArrayList<String> values = new ArrayList<String>();
					JSONArray vals = att.getJSONArray("options");
					for (int ii=0;ii<vals.length();ii++) {
						String val = vals.getString(ii);
						values.add(val);
					}
					((RadioAttribute)attribute).setOptions(values);
				}
				
				// These two names are read for every attribute type after the type-specific part.
				attribute.setDisplayName(att.getString("displayName"));
				attribute.setFieldName(att.getString("fieldName"));
				
				result.add(attribute);
			}
			
			onSuccess(result);
			
		} catch (JSONException e) {
			onFailure(e);
		}
	}
}
