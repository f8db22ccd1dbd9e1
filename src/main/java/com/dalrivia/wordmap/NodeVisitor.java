/*
 * Callback applied to each WordNode by WordMapView.traverseNodes, with parents visited before
 * their children.
 */
package com.dalrivia.wordmap;

public interface NodeVisitor {
  void visit(WordNode node);
}
