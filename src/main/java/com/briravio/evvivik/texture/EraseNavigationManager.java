/*
 * Records erase strokes as a chain of nodes so they can be stepped back and forth. Each node holds
 * the touch-up positions of one stroke. A position that begins a touch opens a new node after the
 * current one, and later positions of that stroke are appended to it. goNext and goPrevious move
 * the cursor along the chain and hand the points of the node being entered or left to the
 * Callback. Positions that arrive before any touch has begun land in the root node.
 */
package com.briravio.evvivik.texture;

import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition;

import java.util.ArrayList;
import java.util.List;

public class EraseNavigationManager {
    /**
     * Receives the points of the stroke that a navigation step re-applies (next) or takes back
     * (previous).
     */
    public interface Callback {
        void onNextPayLoad(List<TouchupPosition> touchupPositions);
        void onPreviousPayLoad(List<TouchupPosition> touchupPositions);
    }

    /**
     * The fixed head of the chain; reset clears it in place rather than replacing it, so the
     * identity of the root node survives a reset.
     */
    private final Node rootNode = new Node(true);
    private Node currentNode = rootNode;
    private final Callback callbackListener;
    public EraseNavigationManager(Callback callbackListener) {
        this.callbackListener = callbackListener;
    }


    /**
     * Linking the new node after currentNode overwrites currentNode's next link, so any strokes
     * that were ahead of the cursor can no longer be reached by goNext.
     */
    public void onNewTouchupPosition(TouchupPosition position){
        if (position.touchBegan){
            currentNode = new Node(currentNode, null);
        }
        handleNewTouchupPosition(position);
    }

    /**
     * Other nodes are unlinked only from the root's side; they become unreachable once currentNode
     * points back at the root.
     */
    public void reset(){
        rootNode.reset();
        currentNode = rootNode;
    }

    private void handleNewTouchupPosition(TouchupPosition position){
        currentNode.getPoints().add(position);
    }

    public boolean isPreviousAvailable(){
        return currentNode != null && currentNode.previous != null;
    }

    public boolean isNextAvailable(){
        return currentNode != null && currentNode.next != null;
    }
    public Node getCurrentNode() {
        return currentNode;
    }
    /**
     * Callers must check isNextAvailable first, because a null next would make the callback read
     * points from null.
     */
    public void goNext(){
        currentNode = currentNode.next;
        callbackListener.onNextPayLoad(currentNode.points);
    }
    /**
     * Reports the current stroke before stepping back, so the listener gets the stroke being
     * undone, not the one being returned to; check isPreviousAvailable first.
     */
    public void goPrevious() {
        callbackListener.onPreviousPayLoad(currentNode.points);
        currentNode = currentNode.previous;
    }

    public class Node {
        private Node previous;
        private Node next;
        private final ArrayList<TouchupPosition> points = new ArrayList<>();
        private final boolean rootNode;

        public Node(boolean rootNode) {
            this.rootNode = rootNode;
        }
        /**
         * Linking both neighbours back to this node keeps previous and next consistent in both
         * directions.
         */
        public Node(Node previous, Node next) {
            this(false);
            this.previous = previous;
            this.next = next;
            if (previous != null){
                previous.setNext(this);
            }
            if (this.next != null){
                this.next.setPrevious(this);
            }
        }

        public boolean isRootNode() {
            return rootNode;
        }

        public Node getPrevious() {
            return previous;
        }

        public void setPrevious(Node previous) {
            this.previous = previous;
        }

        public Node getNext() {
            return next;
        }
        public void setNext(Node next) {
            this.next = next;
        }

        public ArrayList<TouchupPosition> getPoints() {
            return points;
        }

        public void reset(){
            points.clear();
            next = null;
            previous = null;
        }
    }
}
