/*
 * Drafted product extended with a list of image code strings; the setter stores the caller's list
 * as is.
 */
package model.business;

import java.util.List;

public class DraftedOnlineProduct extends DraftedProduct {
	
	private List<String> imgCodes;

	public List<String> getImgCodes() {
		return imgCodes;
	}

	public void setImgCodes(List<String> imgCodes) {
		this.imgCodes = imgCodes;
	}
}
