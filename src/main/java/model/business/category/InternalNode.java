/*
 * Node with an ordered list of child Nodes; setting the list does not set any child's parent.
 */
package model.business.category;

import java.util.List;

public class InternalNode extends Node {
	private List<Node> childs;

	public List<Node> getChilds() {
		return childs;
	}

	public void setChilds(List<Node> childs) {
		this.childs = childs;
	}
}
