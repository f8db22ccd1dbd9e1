/*
 * Runs MainActivity's normal start through AppHost and gives the map about four seconds of app
 * time to arrange itself before capturing it. The root and all nodes are then read back from the
 * live tree, so the output shows what was on the map in that last frame.
 */
package com.dalrivia.wordmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under its host, Robolectric: launches MainActivity, draws a fixed 120 frames,
 * prints the words on the map and writes the screen to target/screen.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    MainActivity activity = AppHost.startMain();
    Bitmap screen = AppHost.drawFrames(activity, 120);

    WordNode root = activity.wordMap.rootNode;
    System.out.println("Root word: " + root.data.word.text);
    StringBuilder words = new StringBuilder();
    // flatten lists the root first and then its descendants; a separator goes only between words.
    for (WordNode node : root.flatten()) {
      words.append(words.length() == 0 ? "" : ", ").append(node.data.word.text);
    }
    System.out.println("Words on the map: " + words);

    // The path is relative to the working directory, the project directory under mvn.
    File png = new File("target/screen.png");
    try (OutputStream out = new FileOutputStream(png)) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen written to " + png.getAbsolutePath());
  }
}
