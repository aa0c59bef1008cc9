package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import model.business.Attribute;
import model.business.CheckableAttribute;
import model.business.RadioAttribute;
import model.business.SelectableAttribute;
import model.business.StringAttribute;
import model.business.category.ChildNode;
import model.business.category.InternalNode;
import model.business.category.Node;
import model.business.category.RootNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends StandIns {
	@Test
	public void readsTheCategoryTree() {
		// Top-level nodes hang under the RootNode. InternalNodes hold children, and ChildNodes are
		// leaves whose value is the category id.
		RootNode root = call(new ReadCategories(context(), signIn("budi", "rahasia"))).getRoot();
		Map<String, Node> top = byKey(root.getChilds());
		assertEquals(new HashSet<String>(Arrays.asList("Elektronik", "Fashion")), top.keySet());
		InternalNode electronics = (InternalNode) top.get("Elektronik");
		assertSame(root, electronics.getParent());
		InternalNode cameras = (InternalNode) byKey(electronics.getChilds()).get("Kamera");
		// Category 12, reached as Elektronik, Kamera, Kamera Saku, is the one ProductTest
		// publishes into and reads attributes of below.
		ChildNode pocket = (ChildNode) byKey(cameras.getChilds()).get("Kamera Saku");
		assertEquals("12", pocket.getValue());
		assertSame(cameras, pocket.getParent());
		// Leaves can sit at different depths: Audio is a ChildNode directly under the top-level
		// node, with no level between.
		assertEquals("20", ((ChildNode) byKey(electronics.getChilds()).get("Audio")).getValue());
	}

	@Test
	public void readsTheAttributesOfEachKind() {
		Map<String, Attribute> attributes = new HashMap<String, Attribute>();
		for (Attribute attribute : call(new ReadAttributes(context(), signIn("budi", "rahasia"), "12"))) {
			attributes.put(attribute.getFieldName(), attribute);
		}
		assertEquals("Merek", attributes.get("merek").getDisplayName());
		assertEquals(Arrays.asList("Canon", "Nikon", "Sony"), ((SelectableAttribute) attributes.get("merek")).getOptions());
		assertTrue(attributes.get("tipe") instanceof StringAttribute);
		// Checkable options come as a Set, so only membership is compared; selectable and radio
		// options are Lists whose order is asserted.
		assertEquals(new HashSet<String>(Arrays.asList("hitam", "merah", "perak")), ((CheckableAttribute) attributes.get("warna")).getOptions());
		assertEquals(Arrays.asList("ada", "tidak ada"), ((RadioAttribute) attributes.get("garansi")).getOptions());
	}

	/**
	 * Indexes sibling nodes by key, so lookups don't depend on the order the tree's keys come back
	 * in; a repeated key keeps the last node.
	 */
	private static Map<String, Node> byKey(List<Node> nodes) {
		Map<String, Node> result = new HashMap<String, Node>();
		for (Node node : nodes) result.put(node.getKey(), node);
		return result;
	}
}
