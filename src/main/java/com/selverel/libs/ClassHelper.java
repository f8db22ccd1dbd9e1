/*
 * A stateless helper whose result depends only on the class name, so equal names give equal
 * values.
 */
package com.selverel.libs;

public class ClassHelper
{
	/**
	 * Keeps a class referenced. The result is the hash code of the class name.
	 */
	public static int reference(Class<?> c)
	{
		return c.getName().hashCode();
	}
}
