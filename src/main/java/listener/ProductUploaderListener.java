/*
 * Callbacks that report a product upload: each image by order number, the product itself, then the
 * outcome.
 */
package listener;

public interface ProductUploaderListener {
	public void onUploadingImage(int order);
	public void onUploadingProduct();
	public void onSuccess(String productID);
	public void onFailure(Exception ex);
}
