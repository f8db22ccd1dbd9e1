/*
 * Tests the data layer under the map. Each test reads the thesaurus asset twice: as plain lines
 * that give the expected answers, and through a WordRepository opened on a RandomAccessFile. That
 * repository is installed as the shared instance before each test. The tree tests build WordNodes
 * with a handler from one LooperThread, created lazily by node(...) the first time it is called in
 * a test.
 */
package com.dalrivia.wordmap;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.os.Handler;

import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The thesaurus search, the word repository and the word tree the map is built on. */
@RunWith(RobolectricTestRunner.class)
public class WordRulesTest {
  static final String THESAURUS = "src/main/assets/mthesaur.txt";
  List<String> lines;
  /**
   * JUnit creates a new test instance per method, so each test gets a fresh repository and
   * handler.
   */
  WordRepository repo = new WordRepository();
  Handler bg;

  @Before
  public void setUp() throws Exception {
    lines = Files.readAllLines(Paths.get(THESAURUS));
    repo.open(new RandomAccessFile(THESAURUS, "r"));
    // Makes code that reaches the repository through its shared instance use this one.
    WordRepository.setInstance(repo);
  }

  @Test
  public void findWordFindsEveryLineIgnoringCase() throws Exception {
    WordIndexFile f = repo.store;
    for (String line : lines) {
      String word = line.split(",")[0];
      // The exact word and its upper-case form both return the full line.
      assertEquals(line, f.findWord(word));
      assertEquals(line, f.findWord(word.toUpperCase()));
    }
    for (String absent : asList("aaa", "hopeful", "zzz")) {
      assertNull(f.findWord(absent));
    }
  }

  @Test
  public void lookupWordsStartsAtFirstWordNotBeforePrefix() {
    // The expected words are the first three head words that do not sort before the prefix, which
    // assumes the file is sorted by head word; near the end of the file the sublist stops at the
    // last line.
    for (String prefix : asList("a", "ho", "lov", "m", "zea")) {
      int i = 0;
      while (lines.get(i).split(",")[0].compareTo(prefix) < 0) {
        ++i;
      }
      List<String> expected = new ArrayList<>();
      for (String line : lines.subList(i, Math.min(i + 3, lines.size()))) {
        expected.add(line.split(",")[0]);
      }
      assertEquals(prefix, expected, asList(repo.lookupWords(prefix, expected.size(), null)));
    }
  }

  @Test
  public void repositoryKeysIdsCompactsAndRelates() {
    WordRepository fresh = new WordRepository();
    WordEntry apple = fresh.getOrCreateWord("Apple");
    // Ids start at 1 and follow creation order; the key ignores case, so "apple" returns the same
    // entry.
    assertEquals(1, apple.id);
    assertSame(apple, fresh.getOrCreateWord("apple"));
    assertEquals(2, fresh.getOrCreateWord("pear").id);

    // Null slots are dropped and the order is kept; the result is null when nothing remains or the
    // input is null.
    assertArrayEquals(new String[] {"a", "b"}, repo.compact(new String[] {null, "a", null, "b"}));
    assertNull(repo.compact(new String[] {null, null}));
    assertNull(repo.compact(null));

    List<String> related = new ArrayList<>();
    for (WordEntry e : repo.getRelated(repo.getOrCreateWord("zeal"))) {
      related.add(e.text);
    }
    // The related words come in the order of zeal's line.
    assertEquals(asList("passion,fervor,eagerness,enthusiasm,ardor,devotion".split(",")), related);
    // A word with no line gives null, not an empty list.
    assertNull(repo.getRelated(repo.getOrCreateWord("qqq")));
  }

  WordNode node(String word) {
    WordDrawable d = new WordDrawable();
    d.setWord(repo.getOrCreateWord(word));
    if (bg == null) {
      bg = new LooperThread().getHandler();
    }
    return new WordNode(new MapContext(), d, 100, bg);
  }

  @Test
  public void loadWordsAddsAtMostFiveNewWordsPerCall() {
    WordNode love = node("love");
    // love has 12 related words, added in chunks of 5, 5 and 2; a fourth call returns false and
    // adds nothing.
    for (int expected : new int[] {5, 10, 12}) {
      assertTrue(love.loadWords());
      assertEquals(expected, love.children.size());
    }
    assertFalse(love.loadWords());
    assertEquals(12, love.children.size());
    HashSet<Integer> ids = new HashSet<>();
    for (WordNode child : love.children) {
      ids.add(child.data.word.id);
    }
    assertEquals(12, ids.size());
    assertFalse(love.data.selected);
  }

  @Test
  public void treeOrdersDirtyMarksAndDepths() {
    WordNode r = node("r"), a = node("a"), b = node("b"), c = node("c");
    r.addChild(a);
    r.addChild(b);
    a.addChild(c);
    // flatten is pre-order with children in the order they were added.
    assertEquals(asList(r, a, b, c), r.flatten());
    List<WordNode> seen = new ArrayList<>();
    r.traverse(seen::add);
    // traverse also starts at the node, but visits children in reverse order: b before a.
    assertEquals(asList(r, b, a, c), seen);
    seen.clear();
    r.traverseReverse(seen::add);
    assertEquals(asList(c, b, a, r), seen);

    for (WordNode n : seen) {
      // Clears both flags so that only markDirty's effects are seen below.
      n.needsLayout = n.needsDepthUpdate = false;
    }
    c.markDirty();
    // needsLayout goes up from c to its parent a but reaches neither the sibling b nor the root r.
    assertEquals(asList(true, true, false, false),
        asList(c.needsLayout, a.needsLayout, b.needsLayout, r.needsLayout));
    // Only the root receives needsDepthUpdate.
    assertTrue(r.needsDepthUpdate);
    assertFalse(a.needsDepthUpdate);

    r.updateDepths();
    assertFalse(r.needsDepthUpdate);
    // level counts from the bottom, leaves 1 and r 3, while chainSize rises by one per step down
    // from 2 at the root.
    assertEquals(asList(3, 2, 1, 1), asList(r.level, a.level, b.level, c.level));
    assertEquals(asList(2, 3, 3, 4), asList(r.chainSize, a.chainSize, b.chainSize, c.chainSize));
  }

  @Test
  public void lateFrameIsSteppedInPartsOfTheElapsedTime() {
    List<Double> steps = new ArrayList<>();
    // The argument list reads bg after node("love") has created it, since arguments are evaluated
    // left to right; the override records every dt.
    WordNode n = new WordNode(new MapContext(), node("love").data, 100, bg) {
      @Override
      void update(double dt) {
        steps.add(dt);
      }
    };
    SimulationStepper stepper = new SimulationStepper(null);
    // With 100 ms of simulated time since the last step, one visit is expected to call update 16
    // times, the first time with dt 0.025.
    ShadowSystemClock.advanceBy(Duration.ofMillis(100));
    stepper.visit(n);
    assertEquals(16, steps.size());
    assertEquals(0.025, steps.get(0), 1e-9);
  }
}
