/*
 * Accepts files whose bare name starts with prefix and ends with suffix.
 */
package com.selverel.app;

import java.io.File;
import java.io.FilenameFilter;

final class NameSuffixFilter implements FilenameFilter {
	final String prefix;
	final String suffix;

	NameSuffixFilter(String prefix, String suffix) {
		this.prefix = prefix;
		this.suffix = suffix;
	}

	public boolean accept(File dir, String filename) {

		// Strips everything up to the last / or \; with neither present, slash is -1 and the whole
		// name is kept.
		int slash = Math.max(filename.lastIndexOf("/"), filename.lastIndexOf("\\"));
		filename = filename.substring(slash+1);
		
		return filename.startsWith(this.prefix)
				&& (filename.endsWith(this.suffix));
	}
}
