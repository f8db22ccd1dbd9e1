/*
 * Holds the related entries for one owner word, stored by owner id.
 */
package com.dalrivia.wordmap;

class WordGroup
{
	WordGroup()
	{
		
	}
	
	WordEntry[] words = null;
	WordEntry owner = null;
}
