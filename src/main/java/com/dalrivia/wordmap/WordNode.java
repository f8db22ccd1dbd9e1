/*
 * Holds one word of the map tree: its drawable, parent and children, and a spring simulation
 * pulling the word toward a target point on a circle around its parent. Each update step, unless
 * the view is animating, recomputes depths, layout and bounds when flagged, then integrates
 * forces. Touching a node posts LoadWordsTask to the background handler, which adds related words
 * from WordRepository as children, while redraws and toasts go through the main handler.
 */
package com.dalrivia.wordmap;

import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;

import com.selverel.libs.ads.MainThread;
import com.selverel.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class WordNode {
	WordDrawable data;
	/**
	 * Distance from the parent's position at which layout places this node. Collisions grow it and
	 * a later clear step shrinks it.
	 */
	float radius = 100;
	
	/**
	 * Written by DepthUpdater. Layout uses the parity of the parent's chainSize to offset its
	 * children's angles by half a step.
	 */
	int level = 1,
		chainSize = 1;
	
	WordNode parent;
	/**
	 * loadWords adds children from the background handler while other code reads the list.
	 */
	List<WordNode> children = new CopyOnWriteArrayList<WordNode>();
	
	/**
	 * Target point written by the parent's layout. applyForces pulls the drawable's center toward
	 * it.
	 */
	Vector2
		position = new Vector2();
	boolean 
		needsLayout = true,
		needsBounds = true,
		needsDepthUpdate = false,
		wasColliding = false,
		canPush = true;
	Handler mainHandler = MainThread.getHandler(),
			bgHandler;
	NodeView view = null;
	RectF
		boundsRect = new RectF(),
		scratchRect = new RectF();
	/**
	 * phase is a random angle in [0, 1.3π) added to this node's child angles. attraction and
	 * friction are the spring and damping factors used in applyForces.
	 */
	double
		phase = Math.random()*1.3*Math.PI,
		attraction = 0.5,
		friction = 8;
	Vector2 force = new Vector2(),
			velocity = new Vector2(),
			scratch = new Vector2(), 
			delta = new Vector2();
	
	/**
	 * Throws NullPointerException if bgh is null. hasMoreWords queries the repository during
	 * construction.
	 */
	public WordNode(MapContext context, WordDrawable data, 
			float size, Handler bgh) {
		view = new NodeView(context);
		this.radius = size;
		this.data = data;
		this.bgHandler = bgh;
		if (bgHandler == null) {
			throw new NullPointerException("bgHandler is null");
		}
		data.selected = hasMoreWords();
	}
	
	/**
	 * Flags every non-root node on the path for layout, re-enables its shrinking, and invalidates
	 * each view. Only the root gets needsDepthUpdate.
	 */
	void markDirty() {
		WordNode node = this;
		while (node.parent != null) {
			node.needsLayout = true;
			node.canPush = true;
			node.view.invalidate();
			node = node.parent;
		}
		node.view.invalidate();
		node.needsDepthUpdate = true;
	}
	
	/**
	 * The node is added here before it is removed from its old parent. If it was already a child
	 * of this node, the duplicate add followed by remove leaves exactly one entry.
	 */
	void addChild(WordNode node) {		
		children.add(node);
		if (node.parent != null) {
			node.parent.children.remove(node);
		}
		node.parent = this;
		node.data.offset.set(data.getCenter());
		needsLayout = true;
		needsBounds = true;
		view.invalidate();
		markDirty();
	}
	
	/**
	 * Places each child on a circle of radius node.radius around this node's position, at evenly
	 * spaced angles. Children that overlap grow outward, and children that are clear shrink while
	 * their radius exceeds this node's hit-box height.
	 */
	void layout(double dt) {
		double deltaAngle = 2*Math.PI / children.size();
		double size = data.updateHitBox().height();
		Vector2 mycenter = position;
		for (int i = 0; i < children.size(); ++i) {
			WordNode node = children.get(i);
			Vector2 otherCenter = node.position;
			boolean collision = false;
			int collidingIndex = -1,
				levelDelta = -1;
			RectF bounds = node.boundsRect;
			// Only the first overlapping sibling is counted, and levelDelta is that sibling's
			// level minus this child's.
			for (int j = 0; j < children.size(); ++j) {
				if (j != i && scratchRect.setIntersect
						(bounds, children.get(j).boundsRect)) {
					collidingIndex = j;
					levelDelta = (children.get(j).level - node.level);
					collision = true;
					children.get(j).view.invalidate();
					node.view.invalidate();
					view.invalidate();
					break;
				}
			}
			// An overlap with this node's hit box keeps levelDelta at -1, so the child is pushed
			// only through the levelDelta < 0 branch.
			if (!collision && scratchRect.setIntersect
					(bounds, data.updateHitBox())) {
				collision = true;
			}
			if (collision) {
				// wasColliding and canPush are shared by all children of this node. A collision
				// right after a shrink step turns shrinking off until markDirty resets canPush.
				if (wasColliding) {
					canPush = false;					
				}
				node.view.invalidate();
				view.invalidate();
				// A 10×40 overlap gives 0.4·20 = 8. A child 4 from its target then has a ratio of
				// 0.5 and grows.
				double collidingSize = Math.sqrt(scratchRect.width()*
						scratchRect.height())*0.4;
				double ratio = node.distanceToTarget();
				ratio = ratio/collidingSize;
				// Push same level nodes
				if (levelDelta == 0
						&& i > collidingIndex 
						&& ratio < 1) {
					// For equal levels only the later index of the pair grows, so the two siblings
					// do not both move out.
					node.grow(+5*size*dt);
				}
				// Push nodes of a higher level than the one they collide with
				if (levelDelta < 0 && ratio < 1) {
					node.grow(+5*size*dt);
				}
				wasColliding = false;
			} else if (node.radius > size) {
				// No collision: shrink back toward the parent
				if (canPush) {
					node.grow(-5*size*0.3*dt);
				}
				wasColliding = true;
			}
			double a = (node.radius);
			// Four children under an odd chainSize land at π/4, 3π/4, 5π/4 and 7π/4, plus phase.
			double angle = (0.5*(chainSize & 0x0001) + (double)i)
					*deltaAngle + phase;
			double txNew = mycenter.x + a*Math.cos(angle);
			double tyNew = mycenter.y + a*Math.sin(angle);
			double dx = otherCenter.x - txNew;
			double dy = otherCenter.y - tyNew;
			// The view is redrawn only if the target moved more than about 0.71, since the squared
			// distance is compared against 0.5.
			if (dx*dx + dy*dy > 0.5) {
				node.view.invalidate();
			}
			otherCenter.x = (float) txNew;
			otherCenter.y = (float) tyNew;			
		}
		needsLayout = false;
	}
	
	double distanceToTarget() {
		scratch.setDifference(position, data.getCenter());
		return scratch.length();
	}
	
	public boolean isFocused() {
		return view.isFocused();
	}
	
	/**
	 * force = attraction·(target − center) − friction·velocity. A target 10 to the right of a
	 * resting center gives a force of 5 to the right.
	 */
	void applyForces() {
		force.setZero();
		Vector2 c = data.getCenter();
		// Attraction
		scratch.setDifference(position, c);
		scratch.scale((float) attraction);
		force.add(scratch);
		// Friction
		scratch.set(velocity);
		scratch.scale(-(float) friction);
		force.add(scratch);
	}
	
	/**
	 * point is a displacement handed to the drawable's setOffset. Because the center moves, layout
	 * and bounds are flagged for the next step.
	 */
	void setPosition(Vector2 point) {
		if (point.length() > 0.5) {
			view.invalidate();
		}
		data.setOffset(point);
		needsLayout = true;
		needsBounds = true;
	}
	
	void grow(double delta) {
		radius += delta;
		view.invalidate();
	}
	
	/**
	 * The whole step is skipped while the view animates. Depths come first because layout reads
	 * chainSize and level, and layout writes the positions that applyForces then reads.
	 */
	void update(double dt) {
		if (!view.isAnimating()) {
			if (needsDepthUpdate) {
				updateDepths();
			}
			if (needsLayout) {
				layout(dt);
			}
			if (needsBounds) {
				updateBounds();
			}
			applyForces();
			// Move by the accumulated force and velocity
			scratch.setZero();
			scratch.set(force);
			scratch.scale((float) (dt*dt*0.5));
			delta.set(velocity);
			scratch.scale((float) dt);
			scratch.add(delta);
			setPosition(scratch);
			// Velocity is updated only after moving
			scratch.set(force);
			scratch.scale((float) dt);
			velocity.add(scratch);
		}
	}
	
	/**
	 * Scans children by word id. It is synchronized on this node together with addWord.
	 */
	public synchronized boolean containsWord(int id) {
		boolean contains = false;
		for (int i = 0; i < children.size(); ++i) {
			if (children.get(i).data.word.id == id) {
				contains = true;
				break;
			}
		}
		return contains;
	}
	
	public synchronized void addWord(WordEntry e) {
		WordDrawable drawable = new WordDrawable();
		drawable.setWord(e);
		WordNode child = new WordNode(view.context, 
				drawable, 100, bgHandler);
		addChild(child);
	}
	
	/**
	 * Returns false when the repository has no related list, and true while there are fewer
	 * children than related words.
	 */
	public synchronized boolean hasMoreWords() {
		ArrayList<WordEntry> candidates = 
				WordRepository.getInstance().
					getRelated(data.word);
		return candidates != null 
				&& children.size() < candidates.size();
	}
	
	/**
	 * The active flag prevents a second load being posted while one is pending. ClearLoadingTask
	 * clears the flag on the main thread.
	 */
	public synchronized void scheduleLoad() {
		if (!data.getActive()) {
			data.setActive(true);
			bgHandler.post(new LoadWordsTask(this));
		}
	}
	
	/**
	 * Runs on the background handler and adds up to 5 random unseen related words per call. Picks
	 * that are already present are retried, and the loop stops at 5 additions or when every
	 * candidate is a child.
	 */
	public boolean loadWords() {
		boolean wordsAdded = false;
		ArrayList<WordEntry> candidates = 
			WordRepository.getInstance().
				getRelated(data.word);
		if (candidates == null) {
			data.selected = false;
			mainHandler.post(new NoSynonymsTask(this));
		} else if (candidates.size() == children.size()) {
			Log.d("WordMapDrawable", 
					"nothing to add");
			data.selected = false;
		} else {
			int count = 0, array = candidates.size();
			while (count < 5
					&& children.size() < candidates.size()) {
				// Rounding makes the end indices half as likely. With 3 candidates, index 0 and
				// index 2 each get 1/4 and index 1 gets 1/2.
				int index = (int) Math.round(Math.random()*(array - 1));
				WordEntry e = candidates.get(index);
				if (!containsWord(e.id)) {
					addWord(e);
					++count;
				}
			}
			data.selected = children.size() < candidates.size();
			Log.d("WordMapDrawable", count 
					+ " words added");
			wordsAdded = true;
		}
		return wordsAdded;
	}
	
	/**
	 * Visit all nodes, including children
	 */
	public void traverse(NodeVisitor visitor) {
		// Used as a stack, so visiting is depth-first, each node comes before its children, and
		// the last child is visited first.
		ArrayList<WordNode> queue = new ArrayList<WordNode>();
		queue.add(this);
		while (!queue.isEmpty()) {
			int i = queue.size()-1;
			WordNode node = queue.get(i);
			visitor.visit(node);
			queue.remove(i);
			queue.addAll(node.children);
		}
	}
	
	/**
	 * Visit all nodes (flatten tree then visit), 
	 * including children, visiting first nodes
	 * farther from the root
	 */	
	public void traverseReverse(NodeVisitor visitor) {
		// Builds a breadth-first list, then visits it from the end, so every node comes after all
		// of its descendants.
		ArrayList<WordNode> queue = new ArrayList<WordNode>();
		queue.add(this);
		for (int i = 0; i < queue.size(); ++i) {
			WordNode node = queue.get(i);
			queue.addAll(node.children);
		}
		while (!queue.isEmpty()) {
			WordNode node = queue.remove(queue.size() - 1);
			visitor.visit(node);
		}
	}
	
	/**
	 * Updates only this subtree; ancestors keep their old bounds.
	 */
	void updateBounds() {
		traverseReverse(new BoundsUpdater());
	}
	
	public boolean containsPoint(Vector2 point) {
		return data.contains(point.x, point.y);
	}
	
	/**
	 * Tests only this node's own hit area, not its children's; a hit starts a load.
	 */
	public boolean handleTouch(Vector2 point) {
		boolean result = false;
		if (containsPoint(point)) {
			result = true;
			scheduleLoad();
		}
		return result;
	}
	
	/**
	 * Return nodes as a flat array
	 */
	public ArrayList<WordNode> flatten() {
		ArrayList<WordNode> retval = new ArrayList<WordNode>();
		retval.add(this);
		// The loop re-reads size(), so appended children are expanded as well and the list ends in
		// breadth-first order.
		for (int i = 0; i < retval.size(); ++i) {
			WordNode node = retval.get(i);
			retval.addAll(node.children);
		}
		return retval;
	}
	
	public void updateDepths() {
		traverse(new DepthUpdater());
		needsDepthUpdate = false;
	}
}
