/*
 * Checks SignalHub's rules. Firing an unregistered name or registering a name twice throws. A
 * listener is bound only to the signals registered before addListener. A listener added while a
 * signal is being handled waits for the next fire. A listener held by nothing but the hub is
 * dropped after it is collected and the signal fires again.
 */
package com.selverel.libs.signal;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** SignalHub's registration rules and its weakly held listeners. */
public class SignalHubTest {
  final List<Comparable<?>> got = new ArrayList<>();
  /**
   * Records each signal name it receives, in order, so got shows which fires reached it.
   */
  final SignalListener listener = (owner, signal, args) -> got.add(signal);
  final SignalHub hub = new SignalHub(this);

  @Test
  public void unknownAndDuplicateSignalsThrow() {
    assertThrows(RuntimeException.class, () -> hub.fire("a", null));
    hub.register("a");
    assertThrows(RuntimeException.class, () -> hub.register("a"));
  }

  @Test
  public void listenerGetsOnlySignalsRegisteredBeforeIt() {
    hub.register("a");
    hub.register("b");
    hub.addListener(listener);
    hub.register("c");
    for (String s : asList("a", "b", "c")) {
      hub.fire(s, null);
    }
    assertEquals(asList("a", "b"), got);
  }

  @Test
  public void aListenerMayAddAListenerWhileHandlingASignal() {
    hub.register("a");
    SignalListener adder = (owner, signal, args) -> hub.addListener(listener);
    hub.addListener(adder);
    hub.fire("a", null);
    // The listener added during the first fire gets this fire. The copy that adder adds now is not
    // called, which leaves exactly one "a".
    hub.fire("a", null);
    assertEquals(asList("a"), got);
  }

  /**
   * Kept in its own method so that temp's only strong reference ends when the method returns,
   * leaving just the hub's reference.
   */
  WeakReference<SignalListener> addUnreferencedListener() {
    SignalListener temp = (owner, signal, args) -> got.add("temp");
    hub.addListener(temp);
    return new WeakReference<>(temp);
  }

  @Test
  public void collectedListenersArePruned() {
    hub.register("a");
    hub.addListener(listener);
    WeakReference<SignalListener> ref = addUnreferencedListener();
    assertEquals(2, hub.handlers.get("a").listeners.size());
    // System.gc is only a request, so it is repeated up to 50 times until the weak reference
    // clears.
    for (int i = 0; i < 50 && ref.get() != null; i++) {
      System.gc();
    }
    assertNull(ref.get());
    hub.fire("a", null);
    assertEquals(asList("a"), got);
    // The collected entry left the list only after the fire, so pruning happens while firing.
    assertEquals(1, hub.handlers.get("a").listeners.size());
  }
}
