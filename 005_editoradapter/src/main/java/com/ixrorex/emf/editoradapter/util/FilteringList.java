package com.ixrorex.emf.editoradapter.util;

import java.util.AbstractList;
import java.util.List;

/**
 * A read-only, live view of the elements of a list that a predicate accepts, in the list's order.
 */
public class FilteringList<E> extends AbstractList<E>
{
	protected List<E> list;

	protected Predicate<E> predicate;

	public FilteringList(List<E> list, Predicate<E> predicate)
	{
		this.list = list;
		this.predicate = predicate;
	}

	@Override
	public E get(int index)
	{
		int remaining = index;
		for (E element : list)
			if (predicate.isTrue(element) && remaining-- == 0)
				return element;
		throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size());
	}

	@Override
	public int size()
	{
		int size = 0;
		for (E element : list)
			if (predicate.isTrue(element))
				size++;
		return size;
	}
}
