/*
 * Maps signal keys to SignalHandlers and fires them with the hub's owner as the first listener
 * argument. Keys sit in a TreeMap, so they must be mutually comparable, such as the strings used
 * by SignalRegistrar.
 */
package com.selverel.libs.signal;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SignalHub {
	Map<Comparable<?>,SignalHandler> handlers;
	Object owner;
	
	@Deprecated
	public SignalHub() {
		handlers = new TreeMap<Comparable<?>,SignalHandler>();
	}
	
	public SignalHub(Object owner) {
		this();
		this.owner = owner;
	}
	
	public void fire(Comparable<?> signal, Object[] args) {
		// Firing a key that was never registered throws rather than doing nothing.
		SignalHandler handler = handlers.get(signal);
		if (handler != null) {
			handler.dispatch(owner, args);
		} else throw new RuntimeException("Signal " + signal + " not found");
	}
	public void register(Comparable<?> signal) {
		if (handlers.containsKey(signal)) throw new RuntimeException("Signal " + signal + " already exists");
		SignalHandler handler = new SignalHandler(signal);
		handlers.put(signal, handler);
	}
	public void addListener(SignalListener listener) {
		// Subscribes the listener to each signal registered so far; signals registered later do
		// not include it.
		Iterator<Map.Entry<Comparable<?>,SignalHandler>> it = handlers.entrySet().iterator();
		while (it.hasNext()) {
			SignalHandler sh = it.next().getValue();
			sh.addListener(listener);
		}
	}
}
