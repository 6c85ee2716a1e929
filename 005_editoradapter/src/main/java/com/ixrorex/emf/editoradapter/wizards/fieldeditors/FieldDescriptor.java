package com.ixrorex.emf.editoradapter.wizards.fieldeditors;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.ui.provider.PropertyDescriptor;

/**
 * Describes a field of an object edited in a form (display name, description, label provider and editor), from
 * the item property descriptor of one of its features.
 */
public class FieldDescriptor extends PropertyDescriptor
{
	public FieldDescriptor(Object object, IItemPropertyDescriptor itemPropertyDescriptor)
	{
		super(object, itemPropertyDescriptor);
	}
}
