/*
 * Downloads the category tree from categories.json and rebuilds it as nodes under a RootNode. That
 * root is wrapped in a Category and delivered through tellSuccess, and the nesting of JSON objects
 * becomes the shape of the tree.
 */
package api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import model.business.Credential;
import model.business.category.Category;
import model.business.category.ChildNode;
import model.business.category.InternalNode;
import model.business.category.Node;
import model.business.category.RootNode;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class ReadCategories extends APITask<Category> {
	private static final String suffix = "categories.json";

	public ReadCategories(Context con, Credential c) {
		super(con, c, RESTMethod.GET, null, suffix);
	}

	@Override
	protected void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			JSONObject source = json.getJSONObject("categories");
			RootNode root = new RootNode();
			RootNode result = (RootNode) buildCategoryNode(root, source);
			Category cat = new Category();
			cat.setRoot(result);
			tellSuccess(cat);
		} catch (JSONException e) {
			onFailure(e);
		}
	}

	/**
	 * Works recursively: a key whose value is an object becomes an InternalNode filled by this
	 * same method, and any other readable value becomes a ChildNode leaf. For
	 * {"A":{"B":"7"},"C":"9"} the root gets InternalNode A holding leaf B=7, plus leaf C=9. It
	 * returns the same node it was given, which is why the RootNode cast in onSuccess holds.
	 */
	private InternalNode buildCategoryNode(InternalNode root, JSONObject json) {
		Iterator<String> iter = json.keys();
		ArrayList<Node> listNode = new ArrayList<>();

		while (iter.hasNext()) {
			String key = iter.next();
			try {
				JSONObject child = json.getJSONObject(key);
				InternalNode internal = new InternalNode();
				internal.setKey(key);
				internal.setParent(root);
				InternalNode result = buildCategoryNode(internal, child);
				listNode.add(result);
			} catch (JSONException e) {
				try {
					String value = json.getString(key);
					ChildNode child = new ChildNode();
					child.setKey(key);
					child.setValue(value);
					child.setParent(root);
					listNode.add(child);
				} catch (JSONException e1) {
					// A key that cannot be read as a string is reported, and the remaining keys
					// are still built.
					tellFailure(e1);
				}
			}
		}

		root.setChilds(listNode);
		return root;
	}
}
