package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import model.business.Credential;
import model.business.DraftedEditedProduct;
import model.business.DraftedLocalProduct;
import model.business.OnlineProduct;
import model.business.ProductCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
	/**
	 * The user id 7 decides the folder that images and drafts are kept in.
	 */
	private final Credential credential = new Credential("7", "token-7");

	@Test
	public void savesAndLoadsAnImage() {
		File file = LocalImageManager.saveImage(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), credential, RuntimeEnvironment.getApplication());
		// Images go under the user's id: .../bukalapak/7/product/upload/image/.
		assertTrue(file.getPath().contains("/bukalapak/7/product/upload/image/"));
		Bitmap loaded = LocalImageManager.loadImage(file);
		assertEquals(4, loaded.getWidth());
		assertEquals(3, loaded.getHeight());
		// deleteImage takes a path string and answers whether the file was deleted.
		assertTrue(LocalImageManager.deleteImage(file.getAbsolutePath()));
	}

	@Test
	public void keepsADraftThroughSaveLoadEditAndDelete() throws IOException {
		Bitmap image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		DraftedLocalProduct draft = new DraftedLocalProduct();
		draft.setCategoryID("12");
		draft.setCategory("Kamera");
		draft.setName("Kamera saku");
		draft.setPrice(150000);
		draft.setWeight(300);
		draft.setStock(2);
		draft.setDescription("Masih [b]mulus[/b]");
		draft.setCondition(ProductCondition.SECONDHAND);
		draft.setNegotiable(true);
		HashMap<String, Set<String>> specs = new HashMap<String, Set<String>>();
		specs.put("warna", new HashSet<String>(Arrays.asList("hitam", "merah")));
		draft.setSpecs(specs);
		draft.setImgDirs(Arrays.asList(LocalImageManager.saveImage(image, credential, RuntimeEnvironment.getApplication()), LocalImageManager.saveImage(image, credential, RuntimeEnvironment.getApplication())));

		File file = UploadProductEditor.saveDraftedProduct(draft, credential);
		// Drafts are listed per credential.
		assertEquals(1, UploadProductEditor.listDraftedProduct(credential).size());
		DraftedLocalProduct loaded = UploadProductEditor.loadDraftedProduct(file);
		assertEquals("Kamera saku", loaded.getName());
		assertEquals("Kamera", loaded.getCategory());
		assertEquals("12", loaded.getCategoryID());
		assertEquals(150000, loaded.getPrice());
		assertEquals(300, loaded.getWeight());
		assertEquals(2, loaded.getStock());
		assertEquals("Masih [b]mulus[/b]", loaded.getDescription());
		assertEquals(ProductCondition.SECONDHAND, loaded.getCondition());
		assertTrue(loaded.isNegotiable());
		assertEquals(specs, loaded.getSpecs());
		// Image files come back by path, and the draft remembers the file it was loaded from.
		assertEquals(draft.getImgDirs(), loaded.getImgDirs());
		assertEquals(file, loaded.getFile());

		loaded.setName("Kamera saku baru");
		// Saving to an existing file writes over it and answers that same file, so the creation
		// date stays.
		assertEquals(file, UploadProductEditor.saveDraftedProduct(loaded, file));
		DraftedLocalProduct edited = UploadProductEditor.loadDraftedProduct(file);
		assertEquals("Kamera saku baru", edited.getName());
		assertEquals(loaded.getDateCreated(), edited.getDateCreated());
		// A file in the drafts folder that is not valid JSON is skipped by listing, not counted or
		// thrown.
		Files.write(new File(file.getParentFile(), "broken.json").toPath(), "{".getBytes());
		assertEquals(1, UploadProductEditor.listDraftedProduct(credential).size());

		// After deleting, only the broken file is left, and it still does not count.
		assertTrue(UploadProductEditor.deleteDraftedProduct(file));
		assertEquals(0, UploadProductEditor.listDraftedProduct(credential).size());
	}

	@Test
	public void convertsAnOnlineProductIntoAnEditableDraft() {
		OnlineProduct product = new OnlineProduct();
		product.setId("p1");
		product.setName("Kamera");
		product.setCondition(ProductCondition.NEW);
		// Each image's code is the path segment before /large/: a1 and b2 here.
		product.setImagesURL(Arrays.asList("http://127.0.0.1/images/a1/large/x.jpg", "http://127.0.0.1/images/b2/large/y.jpg"));
		DraftedEditedProduct draft = DraftProductConverter.draftingOnlineProduct(product);
		assertEquals("p1", draft.getId());
		assertEquals("Kamera", draft.getName());
		assertEquals(Arrays.asList("a1", "b2"), draft.getImgCodes());
	}
}
