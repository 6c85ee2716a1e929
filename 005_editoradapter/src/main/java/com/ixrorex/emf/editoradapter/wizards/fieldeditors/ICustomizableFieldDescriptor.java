package com.ixrorex.emf.editoradapter.wizards.fieldeditors;

/**
 * A field descriptor that carries a customizer of the field's editing.
 */
public interface ICustomizableFieldDescriptor
{
	Object getCustomizer();
}
