/*
 * Copies an online product's fields into a new draft for editing, turning each image URL into an
 * image code and starting with an empty removed-code list.
 */
package tools;

import java.util.ArrayList;

import model.business.DraftedEditedProduct;
import model.business.OnlineProduct;

public class DraftProductConverter {
	public static DraftedEditedProduct draftingOnlineProduct(OnlineProduct op) {
		DraftedEditedProduct result = new DraftedEditedProduct();
		result.setId(op.getId());
		result.setCategoryID(op.getCategoryID());
		result.setName(op.getName());
		result.setPrice(op.getPrice());
		// Weight is set to zero here rather than copied from the online product.
		result.setWeight(0);
		result.setStock(op.getStock());
		result.setDescription(op.getDescription());
		result.setCondition(op.getCondition());
		result.setNegotiable(op.isNegotiable());
		result.setSpecs(op.getSpecs());
		ArrayList<String> imgCodes = new ArrayList<String>();
		// One code per URL, kept in the same order as the URLs.
		for (String url : op.getImagesURL()) {
			String code = ImageIDParser.parse(url);
			imgCodes.add(code);
		}
		result.setImgCodes(imgCodes);
		result.setRemovedImageCodes(new ArrayList<String>());
		return result;
	}
	
}
