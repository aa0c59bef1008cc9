/*
 * Wraps a category tree by holding its RootNode, which is null until set.
 */
package model.business.category;

public class Category {
	private RootNode root;

	public RootNode getRoot() {
		return root;
	}

	public void setRoot(RootNode root) {
		this.root = root;
	}
}
