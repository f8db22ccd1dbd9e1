/*
 * Holds the weakly referenced listeners of one signal and delivers the signal to them in insertion
 * order. Listeners that have been garbage collected are skipped during dispatch and removed
 * afterwards by prune, which reuses removeListener's sweep of cleared references.
 */
package com.selverel.libs.signal;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

class SignalHandler {
	Comparable<?> signal;
	LinkedList<WeakReference<SignalListener>> listeners;
	
	public SignalHandler(Comparable<?> signal) {
		this.signal = signal;
		listeners = new LinkedList<WeakReference<SignalListener>>();
	}
	
	public void dispatch(Object owner, Object[] args) {
		// Iterates over a copy, so a listener may add or remove listeners while it handles the
		// signal. Cleared references are removed after the loop finishes.
		boolean pruneNextTime = false;
		Iterator<WeakReference<SignalListener>> it =
				new LinkedList<WeakReference<SignalListener>>(listeners).iterator();
		while (it.hasNext()) {
			WeakReference<SignalListener> wref = it.next();
			SignalListener l = wref.get();
			if (l != null) {
				l.onSignal(owner, this.signal, args);
			} else {
				pruneNextTime = true;
			}
		}
		if (pruneNextTime) prune();
	}
	public void prune() {
		// Passing null removes only cleared references, since a null listener matches no live
		// entry.
		removeListener(null);
	}
	public boolean hasListener(SignalListener listener) {
		Iterator<WeakReference<SignalListener>> it = listeners.iterator();
		while (it.hasNext()) {
			WeakReference<SignalListener> wref = it.next();
			SignalListener l = wref.get();
			if (l != null && listener.equals(l))
				return true;
		}
		return false;
	}
	public void addListener(SignalListener listener) {
		// Matching in hasListener uses equals, so a listener equal to one already present is
		// skipped.
		if (!hasListener(listener))
			listeners.add(new WeakReference<SignalListener>(listener));
	}
	public void removeListener(SignalListener listener) {
		Iterator<WeakReference<SignalListener>> it = listeners.iterator();
		while (it.hasNext()) {
			WeakReference<SignalListener> wref = it.next();
			// Cleared references are dropped on every removal pass, not only when the matching
			// listener is found.
			if (wref.get() == null) {
				it.remove();
			} else if (listener != null && wref.get().equals(listener)) {
				it.remove();
			}	
		}
	}
}
