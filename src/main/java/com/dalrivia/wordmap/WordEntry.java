/*
 * Word record with an id, its text and a count; toString gives, for example, "love(3)".
 */
package com.dalrivia.wordmap;

class WordEntry {
  int id;
  String text;
  int count;
  
  @Override
  public String toString() {
    return text + "(" + count + ")";
  }
}
