package com.ixrorex.emf.editoradapter.tableeditor;

import java.util.Arrays;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Sorts table rows by the fields in priority order: the rows are compared by the top-priority field, ties by the
 * next one, and so on, each field in its own direction. The priorities and directions are kept in dialog settings.
 */
@SuppressWarnings("deprecation")
public class TableSorter extends ViewerSorter
{
	public static final int ASCENDING = 1;

	public static final int DESCENDING = -1;

	private static final String TAG_PRIORITY = "priority"; //$NON-NLS-1$

	private static final String TAG_DIRECTION = "direction"; //$NON-NLS-1$

	protected IField[] fields;

	/** The field indexes, highest priority first. */
	protected int[] priorities;

	/** The direction of each field, by field index. */
	protected int[] directions;

	public TableSorter(IField[] fields, int[] priorities, int[] directions)
	{
		this.fields = fields;
		this.priorities = priorities.clone();
		this.directions = directions.clone();
	}

	public TableSorter(TableSorter other)
	{
		this(other.fields, other.priorities, other.directions);
	}

	public IField[] getFields()
	{
		return fields;
	}

	public int getTopPriority()
	{
		return priorities[0];
	}

	public int getTopPriorityDirection()
	{
		return directions[priorities[0]];
	}

	/**
	 * Makes the field the first one compared, in ascending order; the others keep their order behind it.
	 */
	public void setTopPriority(int field)
	{
		int index = Arrays.stream(priorities).boxed().toList().indexOf(field);
		if (index < 0)
			return;
		System.arraycopy(priorities, 0, priorities, 1, index);
		priorities[0] = field;
		directions[field] = ASCENDING;
	}

	public void reverseTopPriority()
	{
		directions[priorities[0]] = -directions[priorities[0]];
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2)
	{
		for (int field : priorities)
		{
			int result = fields[field].compare(e1, e2);
			if (result != 0)
				return result * directions[field];
		}
		return 0;
	}

	public void saveState(IDialogSettings settings)
	{
		if (settings == null)
			return;
		for (int i = 0; i < priorities.length; i++)
		{
			settings.put(TAG_PRIORITY + i, priorities[i]);
			settings.put(TAG_DIRECTION + i, directions[i]);
		}
	}

	/**
	 * Takes the priorities and directions saved in the settings; keeps the current ones when none (or others, for a
	 * different set of fields) were saved.
	 */
	public void restoreState(IDialogSettings settings)
	{
		if (settings == null)
			return;
		int[] savedPriorities = new int[priorities.length];
		int[] savedDirections = new int[directions.length];
		try
		{
			for (int i = 0; i < priorities.length; i++)
			{
				savedPriorities[i] = settings.getInt(TAG_PRIORITY + i);
				savedDirections[i] = settings.getInt(TAG_DIRECTION + i);
			}
		}
		catch (NumberFormatException e)
		{
			return;
		}
		int[] sorted = savedPriorities.clone();
		Arrays.sort(sorted);
		for (int i = 0; i < sorted.length; i++)
			if (sorted[i] != i)
				return;
		priorities = savedPriorities;
		directions = savedDirections;
	}
}
