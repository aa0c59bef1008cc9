/*
 * Bean for a product as listed online: id, name, category with its ID and category path, stock,
 * city, price, image URLs, a page URL, description, condition, negotiable flag, seller name and
 * specs. It shares many fields with DraftedProduct but is a separate class rather than a subclass,
 * so neither can be passed where the other is expected.
 */
package model.business;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class OnlineProduct {
	private String id;
	private String name;
	private String category;
	private String categoryID;
	private int stock;
	/**
	 * categoryStructure is a List, so its entries keep the order they were set in; nothing here
	 * ties it to category or categoryID.
	 */
	private List<String> categoryStructure;
	private String city;
	private int price;
	/**
	 * imagesURL keeps its order and may hold duplicates, and the getter returns the stored list
	 * itself.
	 */
	private List<String> imagesURL;
	private String URL;
	private String description;
	private ProductCondition condition;
	private boolean negotiable;
	private String sellerName;
	/**
	 * Same shape as DraftedProduct's specs: each key maps to a set of distinct values.
	 */
	private Map<String, Set<String>> specs;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public List<String> getCategoryStructure() {
		return categoryStructure;
	}

	public void setCategoryStructure(List<String> categoryStructure) {
		this.categoryStructure = categoryStructure;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public List<String> getImagesURL() {
		return imagesURL;
	}

	public void setImagesURL(List<String> imagesURL) {
		this.imagesURL = imagesURL;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ProductCondition getCondition() {
		return condition;
	}

	public void setCondition(ProductCondition condition) {
		this.condition = condition;
	}

	public boolean isNegotiable() {
		return negotiable;
	}

	public void setNegotiable(boolean negotiable) {
		this.negotiable = negotiable;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public Map<String, Set<String>> getSpecs() {
		return specs;
	}

	public void setSpecs(Map<String, Set<String>> specs) {
		this.specs = specs;
	}
}
