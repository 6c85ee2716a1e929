package com.ixrorex.emf.editoradapter.wizards.fieldeditors;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * Field descriptor that overrides FieldDescriptor and implements
 * the ICustomizableFieldDescriptor interface
 */
public abstract class CustomizableFieldDescriptor extends FieldDescriptor implements ICustomizableFieldDescriptor {
	public CustomizableFieldDescriptor(Object domain, IItemPropertyDescriptor descriptor) {
		super(domain, descriptor);
	}
	@Override
	public abstract Object getCustomizer();
}
