/*
 * Recomputes each node's bounding rectangle as its own hit box joined with its children's bounds,
 * and redraws nodes whose bounds moved. WordNode.updateBounds visits children before parents, so
 * the child rectangles are already current when they are joined.
 */
package com.dalrivia.wordmap;

import android.graphics.RectF;

class BoundsUpdater implements NodeVisitor {
	RectF previousBounds = new RectF();
	
	@Override
	public void visit(WordNode node) {
		previousBounds.set(node.boundsRect);
		node.boundsRect.set(node.data.updateHitBox());
		node.needsBounds = false;
		// Leaf nodes get fresh bounds but never trigger a redraw here.
		if (!node.children.isEmpty()) {
			for (int i = 0; i < node.children.size(); ++i) {
				node.boundsRect.union(
						node.children.get(i).boundsRect);
			}
			previousBounds.left -= node.boundsRect.left;
			previousBounds.right -= node.boundsRect.right;
			previousBounds.top -= node.boundsRect.top;
			previousBounds.bottom -= node.boundsRect.bottom;
			// The squared edge shifts are summed. Moving only the left edge by 0.8 gives 0.64,
			// which is under 1.0, so there is no redraw.
			if ((double) (previousBounds.left*previousBounds.left
					+ previousBounds.right*previousBounds.right)
					+ (previousBounds.top*previousBounds.top
					+ previousBounds.bottom*previousBounds.bottom)
					> 1.0) {
				node.view.invalidate();
			}
		}
	}

}
