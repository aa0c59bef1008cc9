/*
 * Publishes a locally drafted product in two stages: each image file is loaded and uploaded one at
 * a time with CreateImage, then a CreateProduct request is sent with the collected image codes.
 * Each step starts the next one from its success callback, so the chain is sequential, and a
 * failure at any step ends it after onFailure is reported. The listener hears which image is
 * uploading, when the product upload starts, and the final id.
 */
package api;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.APIListener;
import listener.ProductUploaderListener;

import model.business.Credential;
import model.business.DraftedLocalProduct;
import model.business.DraftedOnlineProduct;

import tools.LocalImageManager;

public class ProductUploader {
	/** state variables */
	private Context context;
	private Credential credential;
	private DraftedLocalProduct product;
	private ProductUploaderListener listener;
	/**
	 * The task currently in flight. It is replaced before each step runs, so cancel reaches only
	 * the latest image or product request.
	 */
	private APITask ongoingProcess;

	// -------------------------------------------------------------------------------------------//
	// constructor
	// -------------------------------------------------------------------------------------------//
	/** constructor */
	public ProductUploader(Context con, Credential c, DraftedLocalProduct d) {
		context = con;
		credential = c;
		product = d;
	}

	// -------------------------------------------------------------------------------------------//
	// getter & setter
	// -------------------------------------------------------------------------------------------//
	public ProductUploaderListener getListener() {
		return listener;
	}

	public void setListener(ProductUploaderListener listener) {
		this.listener = listener;
	}

	// -------------------------------------------------------------------------------------------//
	// public methods
	// -------------------------------------------------------------------------------------------//
	public void cancel() {
		// Does nothing until execute has started a task.
		if (ongoingProcess != null) ongoingProcess.cancel();
	}

	public void execute() {
		// Image codes are collected here in file order, one per uploaded image, and later become
		// the product's imgCodes.
		ArrayList<String> imgCodes = new ArrayList<String>();
		uploadImage(imgCodes, product.getImgDirs(), 0);
	}
	
	// -------------------------------------------------------------------------------------------//
	// private methods
	// -------------------------------------------------------------------------------------------//
	private void uploadImage(final List<String> result, final List<File> list, int position) {
		// Requires position to be a valid index, so the draft must have at least one image file.
		// For three files this runs for positions 0, 1 and 2, and only the callback for position 2
		// moves on to the product upload.
		Bitmap b = LocalImageManager.loadImage(list.get(position));
		CreateImage task = new CreateImage(context, credential, b);
		// Set before execute so that a cancel during this upload targets this task.
		ongoingProcess = task;
		task.setAPIListener(new APIListener<String>() {
			@Override
			public void onSuccess(String res) {
				result.add(res);
				if (position+1 < list.size()) {
					uploadImage(result, list, position+1);
				} else {
					DraftedOnlineProduct dop = attach(product, result);
					uploadProduct(dop);
				}
			}

			@Override
			public void onFailure(Exception e) {
				tellFailure(e);
			}

			@Override
			public void onExecute() {
				tellExecutingImageUploading(position);
			}
		});
		task.execute();
	}

	private void uploadProduct(DraftedOnlineProduct product) {
		CreateProduct task = new CreateProduct(context, credential, product);
		ongoingProcess = task;
		task.setAPIListener(new APIListener<String>() {
			@Override
			public void onSuccess(String res) {
				tellSuccess(res);
			}

			@Override
			public void onFailure(Exception e) {
				tellFailure(e);
			}

			@Override
			public void onExecute() {
				tellExecutingProductUploading();
			}
		});
		task.execute();
	}

	/**
	 * Copies the draft's fields into a new DraftedOnlineProduct and puts the codes returned by the
	 * image uploads in place of the local image files.
	 */
	private DraftedOnlineProduct attach(DraftedLocalProduct dlp, List<String> ic) {
		DraftedOnlineProduct result = new DraftedOnlineProduct();
		result.setCategoryID(dlp.getCategoryID());
		result.setName(dlp.getName());
		result.setPrice(dlp.getPrice());
		result.setWeight(dlp.getWeight());
		result.setStock(dlp.getStock());
		result.setDescription(dlp.getDescription());
		result.setCondition(dlp.getCondition());
		result.setNegotiable(dlp.isNegotiable());
		result.setSpecs(dlp.getSpecs());
		result.setImgCodes(ic);
		return result;
	}

	/**
	 * The tell methods skip notification when no listener has been set.
	 */
	private void tellFailure(Exception e) {
		if (listener != null) listener.onFailure(e);
	}

	private void tellSuccess(String id) {
		if (listener != null) listener.onSuccess(id);
	}

	private void tellExecutingImageUploading(int imgPos) {
		if (listener != null) listener.onUploadingImage(imgPos);
	}

	private void tellExecutingProductUploading() {
		if (listener != null) listener.onUploadingProduct();
	}
}
