/*
 * Callback for SignalHub signals, given the hub's owner, the signal key and the fire call's
 * arguments, which may be null.
 */
package com.selverel.libs.signal;

public interface SignalListener {
	void onSignal(Object owner, Comparable<?> signal, Object[] args);
}
