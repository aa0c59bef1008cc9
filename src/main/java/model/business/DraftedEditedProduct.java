/*
 * Drafted online product that also carries a product id and a list of removed image codes, both
 * stored as given.
 */
package model.business;

import java.util.List;

public class DraftedEditedProduct extends DraftedOnlineProduct {
	
	private List<String> removedImageCodes;
	
	public List<String> getRemovedImageCodes() {
		return removedImageCodes;
	}
	public void setRemovedImageCodes(List<String> removedImageCodes) {
		this.removedImageCodes = removedImageCodes;
	}
	private String id;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
}
