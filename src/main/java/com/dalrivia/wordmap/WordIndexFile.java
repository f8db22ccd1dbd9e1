package com.dalrivia.wordmap;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Reads a line-based text file sorted by the first comma-terminated field of each line,
 * lowercased. Lookups binary-search by byte offset instead of loading the file. The file pointer
 * is shared state, so access is synchronized.
 */
public class WordIndexFile {
  RandomAccessFile file;
  StringBuffer buffer;

  ByteBuffer byteBuffer;

  long length;

  public WordIndexFile() {

  }

  /**
   * Any earlier file is closed first. The reader is then closed by close().
   */
  public void open(RandomAccessFile reader) throws IOException {
    close();
    buffer = new StringBuffer();
    // No line or field may exceed 2048 bytes. Otherwise put throws BufferOverflowException, which
    // the IOException handlers do not catch.
    byteBuffer = ByteBuffer.allocate(2048);
    this.file = reader;
    loadLength();
  }

  private synchronized void loadLength() throws IOException {
    length = 0;
    length = file.length();
    seek(0);        
  }

  /**
   * Decodes the collected bytes as UTF-8 and appends them to the text buffer.
   */
  void flushBuffer() {
    byte[] b = byteBuffer.array();
    // The whole line or field is collected before decoding, so multi-byte UTF-8 characters are
    // never split.
    byte[] s = new byte[byteBuffer.position()];

    for (int i = 0; i < s.length; ++i) {
      s[i] = b[i];
    }

    String t = "??";

    try {
      t = new String(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    buffer.append(t);
  }

  /**
   * Reads up to '\n' or end of file. A '\r' before it stays in the text, and a read error
   * ends the line early.
   */
  private synchronized void readLine() {
    buffer.delete(0, buffer.length());
    byteBuffer.clear();

    try {
      int next = 0;

      do {
        next = file.read();

        if (next == '\n' || next == -1) {
          break;
        }

        byteBuffer.put((byte)next);
      } while (true);        
    } catch (IOException e) {
    }

    flushBuffer();
  }

  public synchronized String readWord() {
    readWordField();
    return buffer.toString();
  }

  /**
   * A field ends at ',', '\n' or end of file. The terminator is consumed.
   */
  private synchronized void readWordField() {
    byteBuffer.clear();
    buffer.delete(0, buffer.length());

    try {
      int next = 0;

      readField:
        do {
          next = file.read();

          switch (next) {
            case '\n':
            case -1:
            case ',':
              break readField;                    
          }

          byteBuffer.put((byte)next);
        } while (true);
    } catch (IOException e) {
    }

    flushBuffer();
  }

  /**
   * Returns quietly at end of file.
   */
  public synchronized void skipLine() throws IOException {
    do {
      int next = file.read();

      switch (next) {
        case '\n':
        case -1:
          return;                                
      }
    } while(true);
  }

  public synchronized void seek(long position) throws IOException {
    file.seek(position);
  }

  /**
   * Binary search over byte offsets. Each probe jumps to mid, skips to the next line start and
   * compares that line's first field. diff > 0 means that field sorts before word, so the search
   * continues after the line. Returns the offset of the first line whose field does not sort
   * before word (the match itself when present).
   */
  public synchronized long lowerBound(String word) throws IOException {
    long start = 0;
    long end = length;
    long mid = length / 2;

    seek(mid);
    skipLine();
    mid = file.getFilePointer();

    if (mid == end) {
      seek(start);
      mid = start;
    }

    String lowWord = word.toLowerCase(Locale.US);

    do {
      if (start > end) {
        return mid;
      }

      readWordField();            
      String midWord = buffer.toString().toLowerCase(Locale.US);            

      int diff = -midWord.compareTo(lowWord);

      if (diff == 0) {
        break;
      } else if (diff > 0) {
        // skip the rest of the current line
        skipLine();
        start = file.getFilePointer();
      } else {
        end = mid;
      }

      if (start == end) {
        return start;
      }

      mid = (start + end) / 2;
      seek(mid);
      skipLine();

      mid = file.getFilePointer();

      // Example: with start 0 and end 40, mid 20 skips to 40, which equals end, so the line at
      // start is compared instead.
      if (mid == end) {
        seek(start);
        mid = start;
      }
    } while(true);

    return mid;
  }

  /**
   * Same search as lowerBound. Returns the whole matching line, or null when word is absent.
   */
  public synchronized String findWord(String word) throws IOException {
    long start = 0;
    long end = length;
    long mid = length / 2;

    seek(mid);
    skipLine();
    mid = file.getFilePointer();

    if (mid == end) {
      seek(start);
      mid = start;
    }

    String lowWord = word.toLowerCase(Locale.US);

    do {
      if (start > end) {
        return null;
      }

      readWordField();            
      String midWord = buffer.toString().toLowerCase(Locale.US);            

      int diff = -midWord.compareTo(lowWord);

      if (diff == 0) {
        break;
      } else if (diff > 0) {
        // skip the rest of the current line
        skipLine();
        start = file.getFilePointer();
      } else {
        end = mid;
      }

      if (start == end) {
        return null;
      }

      mid = (start + end) / 2;
      seek(mid);
      skipLine();

      mid = file.getFilePointer();

      if (mid == end) {
        seek(start);
        mid = start;
      }
    } while(true);

    // mid holds the start of the matching line, so the line is read again from its first field.
    seek(mid);
    readLine();

    return buffer.toString();
  }

  public synchronized void close() {
    if (file != null) {
      try {
        file.close();
      } catch (IOException e) {
      }

      file = null;
    }
  }
}
