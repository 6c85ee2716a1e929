/* Replacement (stubs/) for EMF Edit UI's PropertyDescriptor: only the members this project calls. */
package org.eclipse.emf.edit.ui.provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Presents one item property descriptor of an object to JFace: its name, description, a label provider for
 * its values and a cell editor whose value is the feature value itself.
 */
public class PropertyDescriptor
{
	protected Object object;

	protected IItemPropertyDescriptor itemPropertyDescriptor;

	public PropertyDescriptor(Object object, IItemPropertyDescriptor itemPropertyDescriptor)
	{
		this.object = object;
		this.itemPropertyDescriptor = itemPropertyDescriptor;
	}

	public String getDisplayName()
	{
		return itemPropertyDescriptor.getDisplayName(object);
	}

	public String getDescription()
	{
		return itemPropertyDescriptor.getDescription(object);
	}

	public ILabelProvider getLabelProvider()
	{
		final IItemLabelProvider itemLabelProvider = itemPropertyDescriptor.getLabelProvider(object);
		return new LabelProvider()
			{
				@Override
				public String getText(Object element)
				{
					return itemLabelProvider.getText(element);
				}

				@Override
				public Image getImage(Object element)
				{
					return ExtendedImageRegistry.INSTANCE.getImage(itemLabelProvider.getImage(element));
				}
			};
	}

	/**
	 * @return a combo over the choices (or true/false) when the property offers them, a text editor converting
	 *         through the attribute's data type otherwise; <code>null</code> for read-only or many-valued properties
	 */
	public CellEditor createPropertyEditor(Composite composite)
	{
		if (!itemPropertyDescriptor.canSetProperty(object) || itemPropertyDescriptor.isMany(object))
			return null;
		Object feature = itemPropertyDescriptor.getFeature(object);
		EDataType dataType = feature instanceof EAttribute ? ((EAttribute)feature).getEAttributeType() : null;
		Collection<?> choices = itemPropertyDescriptor.getChoiceOfValues(object);
		if (choices == null && dataType != null && (dataType.getInstanceClass() == boolean.class || dataType.getInstanceClass() == Boolean.class))
			choices = Arrays.asList(Boolean.TRUE, Boolean.FALSE);
		if (choices != null)
			return createChoiceEditor(composite, new ArrayList<Object>(choices));
		if (dataType == null)
			return null;
		final EDataType type = dataType;
		return new TextCellEditor(composite, itemPropertyDescriptor.isMultiLine(object) ? SWT.MULTI | SWT.WRAP : SWT.SINGLE)
			{
				{
					// typed text the data type cannot read is not applied
					setValidator(value ->
						{
							if (!(value instanceof String))
								return null;
							try
							{
								EcoreUtil.createFromString(type, (String)value);
								return null;
							}
							catch (RuntimeException e)
							{
								return String.valueOf(e.getMessage());
							}
						});
				}

				@Override
				protected Object doGetValue()
				{
					return EcoreUtil.createFromString(type, (String)super.doGetValue());
				}

				@Override
				protected void doSetValue(Object value)
				{
					super.doSetValue(value == null ? "" : EcoreUtil.convertToString(type, value));
				}
			};
	}

	protected CellEditor createChoiceEditor(Composite composite, final List<Object> values)
	{
		ILabelProvider labelProvider = getLabelProvider();
		String[] items = new String[values.size()];
		for (int i = 0; i < items.length; i++)
			items[i] = labelProvider.getText(values.get(i));
		return new ComboBoxCellEditor(composite, items, SWT.READ_ONLY)
			{
				@Override
				protected Object doGetValue()
				{
					int index = (Integer)super.doGetValue();
					return index < 0 ? null : values.get(index);
				}

				@Override
				protected void doSetValue(Object value)
				{
					super.doSetValue(values.indexOf(value));
				}
			};
	}
}
