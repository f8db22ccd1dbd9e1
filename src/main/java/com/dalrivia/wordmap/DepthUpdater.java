/*
 * Sets a node's chainSize to its ancestor count plus two. Starting from each leaf, it raises every
 * ancestor's level to at least its height above that leaf.
 */
package com.dalrivia.wordmap;

class DepthUpdater implements NodeVisitor  {

	@Override
	public void visit(WordNode node) {
		int chainSize = 1, level = 1;
		WordNode ptr = node;
		while (ptr != null) {
			chainSize += 1;
			ptr = ptr.parent;
		}
		node.chainSize = chainSize;
		if (node.children.size() > 0) {
			return;
		}
		ptr = node;
		// For root→child→leaf, the leaf gets chainSize 4 and levels 1, 2 and 3 going up. Levels
		// are only ever raised here.
		while (ptr != null) {
			if (ptr.level < level) {
				ptr.level = level;
			}
			ptr = ptr.parent;
			++level;
		}
	}

}
