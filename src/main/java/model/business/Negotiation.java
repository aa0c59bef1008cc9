/*
 * Mutable bean for a price negotiation: its ID, status, quantity, negotiated price, and buyer and
 * seller each by ID, name and username. AvailableNegotiation extends it with product data, and the
 * example prints any other instance as a product no longer sold.
 */
package model.business;

public class Negotiation {
	private String ID;
	private NegotiationStatus status;
	/**
	 * quantity and negoPrice are plain ints with no range check, so zero or negative values are
	 * kept as given.
	 */
	private int quantity;
	private int negoPrice;
	/**
	 * Buyer and seller each carry three identifiers; the example prints only the usernames.
	 */
	private String buyerID;
	private String buyerName;
	private String buyerUsername;
	private String sellerID;
	private String sellerName;
	private String sellerUsername;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public NegotiationStatus getStatus() {
		return status;
	}

	public void setStatus(NegotiationStatus status) {
		this.status = status;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getNegoPrice() {
		return negoPrice;
	}

	public void setNegoPrice(int negoPrice) {
		this.negoPrice = negoPrice;
	}

	public String getBuyerID() {
		return buyerID;
	}

	public void setBuyerID(String buyerID) {
		this.buyerID = buyerID;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getBuyerUsername() {
		return buyerUsername;
	}

	public void setBuyerUsername(String buyerUsername) {
		this.buyerUsername = buyerUsername;
	}

	public String getSellerID() {
		return sellerID;
	}

	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getSellerUsername() {
		return sellerUsername;
	}

	public void setSellerUsername(String sellerUsername) {
		this.sellerUsername = sellerUsername;
	}
}
