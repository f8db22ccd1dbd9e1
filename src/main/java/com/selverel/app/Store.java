/*
 * App stores a build can target; openStoreListing treats only Amazon and Samsung specially.
 */
package com.selverel.app;

public enum Store {
	GooglePlay,
	Amazon,
	Samsung,
	SlideME,
	GetJar,
}
