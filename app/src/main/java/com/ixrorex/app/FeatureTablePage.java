/*
 * Shows, as a table, the objects held by one containment feature of a root object, one column per
 * single-valued, non-containment feature of the referenced class. setInput binds the table to a
 * root and hooks the refresher onto the navigator's editing domain command stack; each cell edit
 * runs a SetCommand on that stack, so it can be undone and the stack event refreshes the table.
 * createPartControl must run before setInput, since setInput sets the input of the table editor's
 * viewer.
 */
package com.ixrorex.app;

import com.ixrorex.emf.editoradapter.navigator.Navigator;
import com.ixrorex.emf.editoradapter.tableeditor.FieldEMFBase;
import com.ixrorex.emf.editoradapter.tableeditor.IField;
import com.ixrorex.emf.editoradapter.tableeditor.ITableEditorCellEditorFactory;
import com.ixrorex.emf.editoradapter.tableeditor.TableEditor;

import java.util.List;

import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.ui.part.ViewPart;

/**
 * A navigator page showing the objects of one containment feature of the document's root in an editable, sortable
 * table: a column per single-valued feature of their class, cells edited through the editing domain's command stack.
 */
public class FeatureTablePage extends ViewPart
{
	protected final Navigator navigator;

	protected final AdapterFactory adapterFactory;

	protected final EReference feature;

	/**
	 * Computed once in the constructor; the same list feeds the fields, the column properties and
	 * the column layouts, so all three keep the same order.
	 */
	protected final List<EStructuralFeature> columns;

	protected EObject root;

	/**
	 * One listener instance, so setInput can remove exactly the one it added.
	 */
	protected final CommandStackListener refresher = event -> refresh();

	protected final TableEditor tableEditor = new TableEditor(TableEditor.TABLE, true)
	{
		IField[] fields;

		@Override
		protected IField[] getVisibleFields()
		{
			// The fields are built lazily on first use and then reused.
			if (fields == null)
				fields = columns.stream().map(column -> new FieldEMFBase(adapterFactory, column, false)).toArray(IField[]::new);
			return fields;
		}

		@Override
		protected IField[] getHiddenFields()
		{
			return new IField[0];
		}

		@Override
		protected String getSettingsTag()
		{
			return FeatureTablePage.class.getName();
		}

		@Override
		public String getDialogSettingsStorageKey()
		{
			// Column settings are stored under the referenced class's name, so two features of the
			// same type share stored settings.
			return feature.getEReferenceType().getName();
		}

		@Override
		protected String[] getColumnProperties()
		{
			// The property of a column is its feature's name; the cell modifier turns it back into
			// the feature with getEStructuralFeature.
			return columns.stream().map(EStructuralFeature::getName).toArray(String[]::new);
		}

		@Override
		protected ICellModifier getTableCellModifier()
		{
			return new ICellModifier()
			{
				public boolean canModify(Object element, String property)
				{
					return true;
				}

				public Object getValue(Object element, String property)
				{
					// Here JFace hands the row's object itself, whereas modify receives the table
					// Item, whose data is the object.
					return ((EObject) element).eGet(((EObject) element).eClass().getEStructuralFeature(property));
				}

				public void modify(Object element, String property, Object value)
				{
					EObject object = (EObject) ((Item) element).getData();
					EditingDomain domain = navigator.getEditingDomain();
					// Going through the command stack makes the edit undoable and fires the
					// refresher.
					domain.getCommandStack().execute(SetCommand.create(domain, object, object.eClass().getEStructuralFeature(property), value));
				}
			};
		}

		@Override
		protected ITableEditorCellEditorFactory getCellEditorFactory()
		{
			return null;
		}

		@Override
		protected IStructuredContentProvider getTableContentProvider()
		{
			return new ArrayContentProvider()
			{
				@Override
				public Object[] getElements(Object input)
				{
					// The input is the root given to setInput; without a root the table is empty,
					// otherwise the feature's value is read as a list.
					return input == null ? new Object[0] : ((List<?>) ((EObject) input).eGet(feature)).toArray();
				}
			};
		}

		@Override
		protected ColumnLayoutData[] getDefaultColumnLayouts()
		{
			// Each column gets weight 1 with a minimum width of 60 pixels, so the columns share
			// the width equally.
			return columns.stream().map(column -> new ColumnWeightData(1, 60)).toArray(ColumnLayoutData[]::new);
		}

		@Override
		protected void viewerSelectionChanged(IStructuredSelection selection)
		{
		}
	};

	public FeatureTablePage(Navigator navigator, AdapterFactory adapterFactory, EReference feature)
	{
		this.navigator = navigator;
		this.adapterFactory = adapterFactory;
		this.feature = feature;
		// For a class with name (a string), books (many-valued) and author (a single
		// non-containment reference), the columns are name and author.
		columns = feature.getEReferenceType().getEAllStructuralFeatures().stream()
				.filter(column -> !column.isMany() && !(column instanceof EReference && ((EReference) column).isContainment())).toList();
	}

	public TableEditor getTableEditor()
	{
		return tableEditor;
	}

	@Override
	public void createPartControl(Composite parent)
	{
		tableEditor.createControl(parent);
	}

	/**
	 * Shows the objects of the root's feature, refreshed after every change on the editing domain's command stack.
	 */
	public void setInput(EObject root)
	{
		// Detaches from the command stack of the previous root before switching, so no stale
		// listener keeps refreshing.
		if (this.root != null && navigator.getEditingDomain() != null)
			navigator.getEditingDomain().getCommandStack().removeCommandStackListener(refresher);
		this.root = root;
		if (root != null)
			navigator.getEditingDomain().getCommandStack().addCommandStackListener(refresher);
		tableEditor.getViewer().setInput(root);
	}

	protected void refresh()
	{
		// Skips the refresh once the control is disposed, since the listener can outlive the
		// control.
		if (!tableEditor.getViewer().getControl().isDisposed())
			tableEditor.getViewer().refresh();
	}

	@Override
	public void setFocus()
	{
		tableEditor.setFocus();
		// Makes this table the navigator's current viewer, so the navigator's actions and menus
		// act on it.
		navigator.setCurrentViewer(tableEditor.getViewer());
	}
}
