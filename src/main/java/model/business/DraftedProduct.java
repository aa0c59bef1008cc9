/*
 * Mutable bean for a product being drafted: category id, name, int price, weight and stock,
 * description, condition, a negotiable flag and specs. Each getter returns its field and each
 * setter stores what it is given with no checks, so zero, negative or null values pass through
 * unchanged.
 */
package model.business;

import java.util.Map;
import java.util.Set;

public class DraftedProduct {
	private String categoryID;
	private String name;
	private int price;
	private int weight;
	private int stock;
	private String description;
	private ProductCondition condition;
	private boolean negotiable;
	/**
	 * Maps each spec key to a set of values, so one key can hold several distinct values while a
	 * repeated value is kept once.
	 */
	private Map<String, Set<String>> specs;

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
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

	public Map<String, Set<String>> getSpecs() {
		return specs;
	}

	public void setSpecs(Map<String, Set<String>> specs) {
		this.specs = specs;
	}
}
