/*
 * Serializable bean for one transaction: state, two id fields, amounts, product name and URL,
 * buyer and seller each by ID, name and username, and the next allowed actions as strings. The
 * example prints transactionID, state, product name, totalAmount, both usernames and the action
 * list.
 */
package model.business;

import java.io.Serializable;
import java.util.List;

public class Transaction implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms readable across compatible field changes; it
	 * needs changing when a field change breaks that compatibility.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id and transactionID are two separate fields; the example shows transactionID, and nothing
	 * here relates the two.
	 */
	private String id;
	private TransactionState state;
	private String transactionID;
	/**
	 * amount, shippingFee and totalAmount are independent ints, and totalAmount is not computed
	 * here: amount 100000 with shippingFee 9000 gives a total of 109000 only if setTotalAmount is
	 * called with that value.
	 */
	private int amount;
	private int shippingFee;
	private int totalAmount;
	private String productName;
	private String productURL;
	private String buyerID;
	private String buyerName;
	private String buyerUsername;
	private String sellerID;
	private String sellerName;
	private String sellerUsername;
	/**
	 * Serializing needs the List set here to be a serializable implementation, or writing the
	 * object fails with a NotSerializableException.
	 */
	private List<String> possibleActions;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public TransactionState getState() {
		return state;
	}

	public void setState(TransactionState state) {
		this.state = state;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getShippingFee() {
		return shippingFee;
	}

	public void setShippingFee(int shippingFee) {
		this.shippingFee = shippingFee;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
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

	public List<String> getPossibleActions() {
		return possibleActions;
	}

	public void setPossibleActions(List<String> possibleActions) {
		this.possibleActions = possibleActions;
	}
}
