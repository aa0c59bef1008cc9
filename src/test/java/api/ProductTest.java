package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import exception.ProductNotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import listener.ProductUploaderListener;

import model.business.AvailableProduct;
import model.business.Credential;
import model.business.DraftedEditedProduct;
import model.business.DraftedLocalProduct;
import model.business.OnlineProduct;
import model.business.ProductCondition;
import model.business.SoldProduct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.MarketplaceStub;

import tools.DraftProductConverter;
import tools.LocalImageManager;

@RunWith(RobolectricTestRunner.class)
public class ProductTest extends StandIns {
	/**
	 * The specs the draft is published with and later compared against: a two-valued colour and a
	 * single brand.
	 */
	private final Map<String, Set<String>> specs = new HashMap<String, Set<String>>();
	private Credential seller;

	@Before
	public void signInAsSeller() {
		// JUnit creates a new instance for each test, so the map starts empty before these two
		// entries are added.
		specs.put("warna", new HashSet<String>(Arrays.asList("hitam", "merah")));
		specs.put("merek", Collections.singleton("Canon"));
		seller = signIn("budi", "rahasia");
	}

	@Test
	public void publishesADraftWithItsImagesAndSpecs() {
		String id = publish();
		AvailableProduct listed = find(call(new ListLapakDijual(context(), seller)), id);
		assertEquals("Kamera saku", listed.getName());
		assertEquals("Kamera Saku", listed.getCategory());
		// The category is the leaf's name, and the structure runs from the top of the tree down to
		// category 12.
		assertEquals(Arrays.asList("Elektronik", "Kamera", "Kamera Saku"), listed.getCategoryStructure());
		assertEquals(ProductCondition.SECONDHAND, listed.getCondition());
		assertEquals(specs, listed.getSpecs());
		// One URL for each of the draft's two uploaded images.
		assertEquals(2, listed.getImagesURL().size());
	}

	@Test
	public void readsAProduct() {
		OnlineProduct product = call(new ReadProduct(context(), seller, publish()));
		assertTrue(product instanceof AvailableProduct);
		assertEquals("Kamera saku", product.getName());
		// The single-product read carries price, city and seller name, and is typed
		// AvailableProduct while the product is for sale.
		assertEquals(150000, product.getPrice());
		assertEquals("Bandung", product.getCity());
		assertEquals(Arrays.asList("Elektronik", "Kamera", "Kamera Saku"), product.getCategoryStructure());
		assertEquals("Budi Santoso", product.getSellerName());
		assertEquals(ProductCondition.SECONDHAND, product.getCondition());
		assertEquals(specs, product.getSpecs());
	}

	@Test
	public void editsAProduct() {
		OnlineProduct product = call(new ReadProduct(context(), seller, publish()));
		// The converter turns the online product into an editable draft holding its image codes.
		// Moving the second code into the removed codes is what drops that image.
		DraftedEditedProduct draft = DraftProductConverter.draftingOnlineProduct(product);
		draft.setName("Kamera saku baru");
		draft.setCondition(ProductCondition.NEW);
		draft.getRemovedImageCodes().add(draft.getImgCodes().remove(1));
		// UpdateProduct answers a string that contains the product's id.
		assertTrue(call(new UpdateProduct(context(), seller, draft)).contains(product.getId()));
		OnlineProduct edited = call(new ReadProduct(context(), seller, product.getId()));
		assertEquals("Kamera saku baru", edited.getName());
		assertEquals(ProductCondition.NEW, edited.getCondition());
		// Only the first image URL is left, unchanged, once the second code is removed.
		assertEquals(Collections.singletonList(product.getImagesURL().get(0)), edited.getImagesURL());
	}

	@Test
	public void setsAProductSoldAndRelistsIt() {
		String id = publish();
		AvailableProduct product = find(call(new ListLapakDijual(context(), seller)), id);
		// Marking sold moves the product from the for-sale list to the not-for-sale list, and
		// ReadProduct then yields a SoldProduct. Relisting moves it back.
		assertEquals(product.getId(), call(new SetSoldProduct(context(), seller, product)));
		SoldProduct sold = find(call(new ListLapakTidakDijual(context(), seller)), product.getId());
		assertNull(find(call(new ListLapakDijual(context(), seller)), product.getId()));
		assertTrue(call(new ReadProduct(context(), seller, product.getId())) instanceof SoldProduct);
		assertEquals(product.getId(), call(new RelistProduct(context(), seller, sold)));
		assertEquals(product.getId(), find(call(new ListLapakDijual(context(), seller)), product.getId()).getId());
	}

	@Test
	public void deletesAProduct() {
		OnlineProduct product = call(new ReadProduct(context(), seller, publish()));
		assertEquals(product.getId(), call(new DeleteProduct(context(), seller, product)));
		assertTrue(failure(new ReadProduct(context(), seller, product.getId())) instanceof ProductNotFoundException);
	}

	@Test
	public void cancelsAnUploadInFlight() {
		// Counted before the upload, so it can show afterwards that the cancelled upload left no
		// new product.
		int listed = call(new ListLapakDijual(context(), seller)).size();
		final List<String> steps = new ArrayList<String>();
		ProductUploader uploader = uploader(steps);
		// the stand-in answers nothing while it is held, so the upload ends while it is held only if the cancel aborts the first image's request
		synchronized (MarketplaceStub.hold) {
			uploader.execute();
			uploader.cancel();
			assertTrue("the cancel aborted nothing: " + steps, idleUntil(() -> ended(steps), 400));
		}
		// The last step must be a failure rather than a product id.
		assertTrue(steps.toString(), steps.get(steps.size() - 1).startsWith("failed: "));
		assertEquals(listed, call(new ListLapakDijual(context(), seller)).size());
		// A request that still succeeds after the cancel shows that the cancelled upload holds
		// nothing that would refuse it.
		assertEquals("Budi Santoso", call(new ReadUserInfo(context(), seller)).getName());
	}

	/** publishes a local draft with two images through ProductUploader, and answers the new product's id */
	private String publish() {
		final List<String> steps = new ArrayList<String>();
		uploader(steps).execute();
		// Four steps mean the two image steps, the product step and then the outcome, which on
		// success is the id returned below.
		waitFor(() -> steps.size() == 4);
		assertEquals(Arrays.asList("image 0", "image 1", "product"), steps.subList(0, 3));
		return steps.get(3);
	}

	/** an uploader of a local draft with two images, that writes down what its listener hears */
	private ProductUploader uploader(final List<String> steps) {
		// A 4x4 bitmap, saved twice below, so the draft has two local image paths.
		Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		DraftedLocalProduct draft = new DraftedLocalProduct();
		draft.setCategoryID("12");
		draft.setName("Kamera saku");
		draft.setPrice(150000);
		draft.setWeight(300);
		draft.setStock(2);
		draft.setDescription("Masih mulus");
		draft.setCondition(ProductCondition.SECONDHAND);
		draft.setSpecs(specs);
		draft.setImgDirs(Arrays.asList(LocalImageManager.saveImage(image, seller, context()), LocalImageManager.saveImage(image, seller, context())));
		ProductUploader uploader = new ProductUploader(context(), seller, draft);
		uploader.setListener(new ProductUploaderListener() {
			public void onUploadingImage(int order) { steps.add("image " + order); }
			public void onUploadingProduct() { steps.add("product"); }
			public void onSuccess(String productID) { steps.add(productID); }
			public void onFailure(Exception ex) { steps.add("failed: " + ex); }
		});
		return uploader;
	}

	/** whether the uploader's listener has heard its last: a failure or the new product's id */
	private static boolean ended(List<String> steps) {
		// (?s) lets the failure text span lines, as an exception's string can hold line breaks. A
		// step of digits only is a new product id.
		return !steps.isEmpty() && steps.get(steps.size() - 1).matches("(?s)failed: .*|\\d+");
	}

	/**
	 * Gives null when no product has the id, which lets a test show that a sold product left the
	 * for-sale list. P keeps the list's element type, so callers need no cast.
	 */
	private static <P extends OnlineProduct> P find(List<P> products, String id) {
		for (P product : products) {
			if (product.getId().equals(id)) return product;
		}
		return null;
	}
}
