/*
 * Checks DeviceInfo.formatBytes, two Stats helpers and Vector2 arithmetic against small worked
 * values.
 */
package com.selverel.math;

import static org.junit.Assert.*;

import com.selverel.app.DeviceInfo;

import org.junit.Test;

/** Byte formatting, statistics and the vector rules the map relies on. */
public class NumberRulesTest {
  @Test
  public void formatBytesPicksUnitAndSeparators() {
    // 1000 is below 1024, so it stays in bytes, with a thousands separator.
    assertEquals("1,000bytes", DeviceInfo.formatBytes(1000));
    assertEquals("2KB", DeviceInfo.formatBytes(2048));
    // 5242880 is 5 × 1048576, shown with three decimals.
    assertEquals("5.000MB", DeviceInfo.formatBytes(5242880));
  }

  @Test
  public void statsCoefficientAndExactPowers() {
    // For 1 and 3 the mean is 2 and the population deviation is 1, which gives 1/2 = 0.5.
    assertEquals(0.5, Stats.coefficientOfVariation(1, 3), 1e-12);
    assertTrue(Stats.isExactPower(2, 8));
    assertTrue(Stats.isExactPower(10, 1000));
    assertFalse(Stats.isExactPower(2, 6));
  }

  static Vector2 v(float x, float y) {
    Vector2 r = new Vector2();
    r.set(x, y);
    return r;
  }

  @Test
  public void vectorDistanceDifferenceValidityAndNormalize() {
    // The gap is (3, 4), and 9 + 16 = 25.
    assertEquals(25f, v(1, 2).distanceSquared(v(4, 6)), 0f);
    Vector2 d = new Vector2();
    d.setDifference(v(4, 6), v(1, 2));
    assertEquals(v(3, 4), d);
    assertTrue(d.isValid());
    assertFalse(v(Float.NaN, 0).isValid());
    assertFalse(v(0, Float.POSITIVE_INFINITY).isValid());
    d.normalize();
    // The length of (3, 4) is 5, so it scales to (0.6, 0.8).
    assertEquals(v(0.6f, 0.8f), d);
    Vector2 tiny = v(1e-8f, 0);
    tiny.normalize();
    // A length of 1e-8 is left unscaled, as this assertion shows.
    assertEquals(v(1e-8f, 0), tiny);
  }
}
