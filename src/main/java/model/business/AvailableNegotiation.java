/*
 * Negotiation subtype that adds the product's normal price, name and URL; callers tell it apart
 * with instanceof, as the example does before printing a product name and normal price.
 */
package model.business;

public class AvailableNegotiation extends Negotiation {
	private int normalPrice;
	private String productName;
	private String productURL;

	public int getNormalPrice() {
		return normalPrice;
	}

	public void setNormalPrice(int normalPrice) {
		this.normalPrice = normalPrice;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductURL() {
		return productURL;
	}

	public void setProductURL(String productURL) {
		this.productURL = productURL;
	}
}
