package tools;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import model.business.Credential;
import model.business.DraftedLocalProduct;
import model.business.ProductCondition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drafts are JSON files under /bukalapak/<userid>/product/upload/json/ on external storage, one
 * product per file.
 */
public class UploadProductEditor {
	
	/**
	 * Standar : Name Of Folder: /bukalapak/<id>/product/upload/json/
	 */
	public static File saveDraftedProduct(DraftedLocalProduct product, Credential c) {
		// Creates a new draft file named 0.json to 9999.json, with both timestamps set to now.
		// Returns null on a JSON, I/O or date-format failure.
		try {
			JSONObject productJson = new JSONObject();
			productJson.put("category_id", product.getCategoryID());
			productJson.put("category", product.getCategory());
			productJson.put("name", product.getName());
			productJson.put("price", product.getPrice());
			productJson.put("weight", product.getWeight());
			productJson.put("stock", product.getStock());
			productJson.put("description_bb", product.getDescription());
			// Any other condition writes no "new" key, and loadDraftedProduct then fails on it and
			// returns null.
			switch(product.getCondition()) {
			case NEW : productJson.put("new", true); break;
			case SECONDHAND : productJson.put("new", false); break;
			default : break;
			}
			productJson.put("negotiable", product.isNegotiable());
			JSONObject specsJson = new JSONObject();
			for (String key : product.getSpecs().keySet()) {
				Set<String> values = product.getSpecs().get(key);
				// Several values are stored as an array and one value as a plain string. An empty
				// set writes no key. loadDraftedProduct reads both shapes back.
				if (values.size() > 1) {
					JSONArray arr = new JSONArray();
					for (String value : values) {
						arr.put(value);
					}
					specsJson.put(key, arr);
				} else {
					for (String value : values) {
						specsJson.put(key, value);
					}
				}
			}
			productJson.put("product_detail_attributes", specsJson);
			JSONObject data = new JSONObject();
			data.put("product", productJson);
			// Images are stored as absolute paths, so the files must stay where they are for the
			// draft to keep them.
			JSONArray imagePaths = new JSONArray();
			for (File file : product.getImgDirs()) {
				imagePaths.put(file.getAbsolutePath());
			}
			data.put("images", imagePaths);
			data.put("timeCreated", TimeParser.parse(new Date()));
			data.put("timeUpdated", TimeParser.parse(new Date()));
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bukalapak/" + c.getUserid() + "/product/upload/json/";
			File folder = new File(path);
			folder.mkdirs();
			File output;
			// Retries random names until one is not already taken.
			do {
				Random randomizer = new Random();
				int number = randomizer.nextInt(10000);
				String name = number + ".json";
				output = new File(folder, name);
			} while(output.exists());
			output.createNewFile();
			try (FileOutputStream fOut = new FileOutputStream(output); OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut)) {
				myOutWriter.append(data.toString());
			}
			return output;
		} catch(JSONException e) {
			e.printStackTrace();
		} catch (IOException | ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Overwrites target in place. The product's own creation date is kept and only timeUpdated
	 * moves to now. Returns target, or null on failure.
	 */
	public static File saveDraftedProduct(DraftedLocalProduct product, File target) {
		try {
			JSONObject productJson = new JSONObject();
			productJson.put("category_id", product.getCategoryID());
			productJson.put("category", product.getCategory());
			productJson.put("name", product.getName());
			productJson.put("price", product.getPrice());
			productJson.put("weight", product.getWeight());
			productJson.put("stock", product.getStock());
			productJson.put("description_bb", product.getDescription());
			switch(product.getCondition()) {
			case NEW : productJson.put("new", true); break;
			case SECONDHAND : productJson.put("new", false); break;
			default : break;
			}
			productJson.put("negotiable", product.isNegotiable());
			JSONObject specsJson = new JSONObject();
			for (String key : product.getSpecs().keySet()) {
				Set<String> values = product.getSpecs().get(key);
				if (values.size() > 1) {
					JSONArray arr = new JSONArray();
					for (String value : values) {
						arr.put(value);
					}
					specsJson.put(key, arr);
				} else {
					for (String value : values) {
						specsJson.put(key, value);
					}
				}
			}
			productJson.put("product_detail_attributes", specsJson);
			JSONObject data = new JSONObject();
			data.put("product", productJson);
			data.put("timeCreated", TimeParser.parse(product.getDateCreated()));
			data.put("timeUpdated", TimeParser.parse(new Date()));
			JSONArray imagePaths = new JSONArray();
			for (File file : product.getImgDirs()) {
				imagePaths.put(file.getAbsolutePath());
			}
			data.put("images", imagePaths);
			try (FileOutputStream fOut = new FileOutputStream(target); OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut)) {
				myOutWriter.append(data.toString());
			}
			return target;
		} catch(JSONException e) {
			e.printStackTrace();
		} catch (IOException | ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns null on any failure, including a missing key or a non-integer price, weight or
	 * stock.
	 */
	public static DraftedLocalProduct loadDraftedProduct(File file) {
		StringBuilder text = new StringBuilder();
		try {
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				String line;
				while ((line = br.readLine()) != null) {
					text.append(line);
					text.append('\n');
				}
			}
			JSONObject json = new JSONObject(text.toString());
			JSONObject productJson = json.getJSONObject("product");
			DraftedLocalProduct product = new DraftedLocalProduct();
			product.setName(productJson.getString("name"));
			product.setCategory(productJson.getString("category"));
			product.setCategoryID(productJson.getString("category_id"));
			product.setPrice(productJson.getInt("price"));
			product.setWeight(productJson.getInt("weight"));
			product.setStock(productJson.getInt("stock"));
			product.setDescription(productJson.getString("description_bb"));
			boolean isNew = productJson.getBoolean("new");
			if (isNew) product.setCondition(ProductCondition.NEW);
			else product.setCondition(ProductCondition.SECONDHAND);
			product.setNegotiable(productJson.getBoolean("negotiable"));
			JSONObject spe = productJson.getJSONObject("product_detail_attributes");
			Iterator<String> keys = spe.keys();
			HashMap<String, Set<String>> sp = new HashMap<String, Set<String>>();
			while(keys.hasNext()) {
				String key = keys.next();
				Set<String> value = new HashSet<String>();
				// A spec is read as an array first; on JSONException it is read again as a single
				// string.
				try {
					JSONArray values = spe.getJSONArray(key);
					for (int index = 0; index < values.length(); index++) {
						String val = values.getString(index);
						value.add(val);
					}
				} catch(JSONException e) {
					String val = spe.getString(key);
					value.add(val);
				}
				sp.put(key, value);
			}
			product.setSpecs(sp);
			JSONArray images = json.getJSONArray("images");
			ArrayList<File> links = new ArrayList<File>();
			for (int index = 0; index < images.length(); index++) {
				File f = new File(images.getString(index));
				// Paths whose files no longer exist are dropped, so a draft can load with fewer
				// images than were saved.
				if (f.exists()) {
					links.add(f);
				}
			}
			product.setImgDirs(links);
			Date timeUpdated = TimeParser.parse(json.getString("timeUpdated"));
			Date timeCreated = TimeParser.parse(json.getString("timeCreated"));
			product.setDateCreated(timeCreated);
			product.setDateUpdated(timeUpdated);
			product.setFile(file);
			return product;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static boolean deleteDraftedProduct(File file) {
		return file.delete();
	}
	
	/**
	 * Returns an empty list when the folder is missing or cannot be listed. Files that fail to
	 * load are left out.
	 */
	public static ArrayList<DraftedLocalProduct> listDraftedProduct(Credential c) {
		ArrayList<DraftedLocalProduct> result = new ArrayList<DraftedLocalProduct>();
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/bukalapak/" + c.getUserid() + "/product/upload/json/");
		File[] list = folder.listFiles();
		if (list == null) return result;
		for (int index = 0; index < list.length; index++) {
			File file = list[index];
			if (!(file.exists() && isJSONFile(file))) continue;
			if (file.isHidden()) continue;
			DraftedLocalProduct p = loadDraftedProduct(file);
			if (p != null) result.add(p);
		}
		return result;
	}
	
	private static boolean isJSONFile(File f) {
		String fullPath = f.getAbsolutePath();
		int dot = fullPath.lastIndexOf(".");
		// The extension is whatever follows the last dot in the whole path, e.g. "/a.b/c" gives
		// "b/c", which is rejected.
		String ext = fullPath.substring(dot + 1);
		return (ext.equals("json"));
	}
}
