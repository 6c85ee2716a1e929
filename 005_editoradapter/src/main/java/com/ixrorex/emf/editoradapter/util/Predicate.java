package com.ixrorex.emf.editoradapter.util;

/**
 * A test on objects of type T.
 */
public interface Predicate<T>
{
	boolean isTrue(T object);
}
