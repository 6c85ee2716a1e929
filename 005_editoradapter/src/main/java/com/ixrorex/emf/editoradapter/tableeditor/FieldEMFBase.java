/*
 * Adapts one EMF structural feature to a table or tree column. The constructor finds the feature's
 * item property descriptor through the adapter factory, using a temporary instance of the
 * feature's class. That descriptor then supplies the header text, description, label provider and
 * cell editor. For each row element, getValue and getImage render either the whole element, when
 * this is the first (tree) column, or the feature's value read with eGet. compare orders rows by
 * comparing the getValue strings with a collator.
 */
package com.ixrorex.emf.editoradapter.tableeditor;

import java.text.Collator;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.edit.ui.provider.PropertyDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class FieldEMFBase implements ITreeField  {

	private static Logger logger = Logger.getLogger(FieldEMFBase.class);

	AdapterFactory adapterFactory;
	PropertyDescriptor propertyDescriptor;
	EStructuralFeature feature;
	ILabelProvider labelProvider;
	boolean firstField;

	public FieldEMFBase(AdapterFactory adapterFactory,
			EStructuralFeature feature, boolean isFirstField)
	{
		this.adapterFactory = adapterFactory;
		this.feature = feature;
		firstField = isFirstField;
		AdapterFactoryItemDelegator delegator = new AdapterFactoryItemDelegator(adapterFactory);
		IItemPropertyDescriptor oneItemPropertyDescriptor;
		//  we have to create an obj to get the property
		EClass eClass = (EClass)feature.eContainer();
		EFactory eFactory = eClass.getEPackage().getEFactoryInstance();
		EObject eObjectInstance = eFactory.create( eClass );
		List<IItemPropertyDescriptor> propertyDescriptors;
		propertyDescriptors = delegator.getPropertyDescriptors(eObjectInstance);
		// use propertyDescriptor for column names
		Iterator<IItemPropertyDescriptor> iter = propertyDescriptors.iterator();
		while (iter.hasNext()) {
			oneItemPropertyDescriptor = iter.next();
			// Descriptors are matched to the feature by identity; if none match,
			// propertyDescriptor stays null.
			if ( oneItemPropertyDescriptor.getFeature(eObjectInstance) == feature) {
				propertyDescriptor = new PropertyDescriptor( eObjectInstance,oneItemPropertyDescriptor);
				break;
			}
		}
		//  get rid of the item provider adapters, they would linger otherwise
		eObjectInstance.eAdapters().clear();
		// Without a matching descriptor, labels come straight from the adapter factory.
		labelProvider = (propertyDescriptor != null) ? propertyDescriptor.getLabelProvider()
				: new AdapterFactoryLabelProvider(adapterFactory);
	}

	public String getDescription() {
		String description = propertyDescriptor.getDescription();
		return description;
	}

	public Image getDescriptionImage() {
		return null;
	}

	public String getColumnHeaderText() {
		String columnHeaderText = propertyDescriptor.getDisplayName();
		return columnHeaderText;
	}

	public Image getColumnHeaderImage() {
		return null;
	}


	public Image getImage(Object element)
	{
		// The first column shows the row element's own image; other columns show an image only for
		// an EObject feature value of an element whose class has the feature, and otherwise return
		// null.
		if (isFirstField()) {
			return labelProvider.getImage(element);
		} else if (element instanceof EObject) {
			EObject eObject = (EObject)element;
			if ( feature.getEContainingClass().isSuperTypeOf(eObject.eClass()) ) {
				Object featureValue = eObject.eGet(feature);
				if (featureValue != null) {
					if (featureValue instanceof EObject)
					{
						return labelProvider.getImage(featureValue);
					} else {
						return null;
					}
				}
				else
					return null;
			}			
		}
		return null;
	}


	public boolean isFirstField() {
		return firstField;
	}

	public void setFirstField(boolean isFirstField) {
		firstField = isFirstField;
	}

	public int compare(Object obj1, Object obj2)
	{
		//  TODO - THIS NEEDS TO BE MORE TYPE AWARE
		if  (    obj1 != null && obj2 != null &&
				getValue(obj1) != null && getValue(obj2) != null ) {
			// Compares the displayed text with the locale's rules, not by type, so "10" sorts
			// before "9"; a null element or null text compares as equal to anything.
			return Collator.getInstance().
			compare(getValue(obj1), getValue(obj2));
		}
		return 0;
	}

	public CellEditor getCellEditor(Composite parent)
	{
		CellEditor cellEditor;
		// A plain text editor is the fallback when no descriptor was found.
		if (propertyDescriptor != null) {
			cellEditor =
				propertyDescriptor.createPropertyEditor(parent);
		} else {
			cellEditor = new TextCellEditor(parent);
		}
		return cellEditor;
	}



	public String getValue(Object element)
	{	
		// For example, an element that is not an EObject or lacks the feature gives null, a null
		// feature value gives "", and an attribute value 42 gives "42".
		if (isFirstField()) {
			return labelProvider.getText(element);
		} else if (element instanceof EObject) {
			EObject eObject = (EObject)element;
			if ( feature.getEContainingClass().isSuperTypeOf(eObject.eClass()) ) {
				Object featureValue =eObject.eGet(feature); 
				if (featureValue != null) {
					if ((featureValue != null) && (featureValue instanceof EObject))
					{
						return labelProvider.getText(featureValue);
					} else {
						return featureValue.toString();
					}
				}
				else
					return "";
			}			
		}
		return null;
	}


}
