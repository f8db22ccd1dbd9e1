/*
 * Keeps a case-insensitive table of word entries with sequential ids, plus a map from each entry's
 * id to its group of related entries, filled lazily from an index file. Until open is called,
 * lookupWords returns null and getRelated returns null for words without a group. On a miss,
 * getRelated calls loadFromStore, which splits the stored comma-separated line and hands it to
 * setRelated, which turns each name into an entry through getOrCreateWord.
 */
package com.dalrivia.wordmap;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.TreeMap;

public class WordRepository
{
	static WordRepository instance = null;
	WordIndexFile store;

	int nextId = 1;
	
	public int generation = 0;
	
	TreeMap<String, WordEntry> wordsByText;
	TreeMap<Integer, WordGroup> groupsById;
	
	public static synchronized WordRepository getInstance()
	{
		if (WordRepository.instance == null)
			WordRepository.instance = new WordRepository();
		
		return WordRepository.instance;
	}
	
	public static void setInstance(final WordRepository p_repository)
	{
		WordRepository.instance = p_repository;
	}
	
	public WordRepository()
	{
		// Case-insensitive keys mean "Cat" and "cat" share one entry, which keeps the text it was
		// first created with.
		wordsByText = new TreeMap<String, WordEntry>(String.CASE_INSENSITIVE_ORDER);
		groupsById = new TreeMap<Integer, WordGroup>();
	}
	
	/**
	 * Returns null for a null input or one with no non-null elements; otherwise keeps order, e.g.
	 * {"a", null, "b"} gives {"a", "b"}.
	 */
	public String[] compact(final String[] arr)
	{
		//count how many elements are non null
				int nonZeroCount = 0;
				for(int i = 0; arr != null && i < arr.length; i++)
				{
					if(arr[i] != null)
					{
						nonZeroCount++;
					}
				}

				//move non zero to an array
				String[] compacted = null;
				if(nonZeroCount == 0)
				{
					compacted = null;
				}
				else
				{
					compacted = new String[nonZeroCount];
					for(int i = 0, j = 0; i < arr.length; i++)
					{
						if(arr[i] != null)
						{
							compacted[j] = arr[i];
							j++;
						}
					}
				}
				return compacted;
	}
	
	public String[] lookupWords(String text, int maxToRead, WordCallback callback)
	{
		// A maxToRead of zero gives an empty array, which compact turns into null.
		String[] results = new String[maxToRead];
		
		synchronized(this)
		{		
			if(store == null)
			{
				return null;
			}
		}
		
		synchronized(store)
		{
			try
			{
				// Starts at the store's lowerBound offset for text and reads one line per slot; an
				// IOException part way keeps the words read so far, and compact drops unfilled or
				// null slots.
				long offset = store.lowerBound(text);				
				store.seek(offset);
				
				for(int i = 0; i < maxToRead; i++)
				{
					results[i] = store.readWord();
					if(callback != null)
					{
						callback.onWordFound(results[i]);
					}
					
					store.skipLine();
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}			
		}
		
		return compact(results);
	}
	
	synchronized int allocateId()
	{
		int id = this.nextId;
		this.nextId++;
		return id;
	}
	
	public synchronized WordEntry getOrCreateWord(final String text)
	{
		WordEntry word = this.wordsByText.get(text);

		if(word == null)
		{
			word = new WordEntry();
			word.id = allocateId();
			word.text = new String(text);
			this.wordsByText.put(word.text, word);
		}

		return word;
	}
	
	//will find first results on database for given entry
	//true if entry has stored results
	boolean loadFromStore(WordEntry word)
	{
		try
		{
			boolean succeeded = false;			
			
			//word not fully populated with results
			//try to load it from store
			if(store != null)
			{						
				String results = store.findWord(word.text);				
				if(results != null)
				{
					String[] words = results.split(",");
					// setRelated skips the first field, so a stored line "a,b,c" gives a group
					// holding entries for b and c.
					setRelated(word, words);
					succeeded = true;					
				}				
			}			
			
			return succeeded;
		}
		catch(IOException e)
		{			
			e.printStackTrace();
		}
		
		return false;		
	}

	public synchronized ArrayList<WordEntry> getRelated(final WordEntry word)
	{
		WordGroup group = groupsById.get(word.id);
		
		if(group == null)
		{			
			if(loadFromStore(word))
			{
				//found on store! ask for group again;
				group = groupsById.get(word.id);
			}
		}
		
		ArrayList<WordEntry> related = null;
		if(group == null)
		{
			related = null;
		}
		else
		{
			// Copies into a new list each call, so callers can change it without touching the
			// group.
			related = new ArrayList<WordEntry>(group.words.length);
		
			for(int i = 0; i < group.words.length; i++)
			{
				related.add(group.words[i]);
			}
		} 
		
		return related;
	}
	
	public synchronized void setRelated(final WordEntry word, String[] strWords)
	{
		WordGroup group = groupsById.get(word.id);
		if(group == null)
		{
			group = new WordGroup();
			group.owner = word;
			this.groupsById.put(word.id, group);
		}
		
		
		final int len = strWords.length;
		// Replaces the group's whole word array on every call; the owner stays as set when the
		// group was created.
		group.words = new WordEntry[len - 1];
		
		for(int i = 1; i < len; i++)
		{
			group.words[i - 1] = getOrCreateWord(strWords[i]);
		}
	}
	
	public synchronized void open(RandomAccessFile file) throws IOException
	{
		// Resets generation and replaces any previous store with a new index opened over file.
		generation = 0;
		store = new WordIndexFile();
		
		synchronized(store)
		{
			store.open(file);
		}
	}
}
