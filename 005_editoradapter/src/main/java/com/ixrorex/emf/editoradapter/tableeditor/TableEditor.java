package com.ixrorex.emf.editoradapter.tableeditor;

import com.ixrorex.emf.editoradapter.EditorAdapterPlugin;
import com.ixrorex.swt.utils.TreeTableLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Base class for tables that are editable always (elements can be modified directly, no need to confirm an "Edit Mode").
 */
public abstract class TableEditor {
  // It is templated to work with either Trees or Tables

  private TableEditorLabelProvider labelProvider;
  
  

  private static Logger logger = LogManager.getLogger(TableEditor.class);
  // Dialog store id constants
  private static final String TAG_COLUMN_WIDTH = "columnWidth"; //$NON-NLS-1$

  private int type;
  public final static int TREE = 0;
  public final static int TABLE = 1;
  private boolean checkbox = false;

  // Data Structures
  private Map<String, IAction> actions = new HashMap<String, IAction>();
  private boolean sortingEnabled;
  private TableSorter sorter;

  public static final String SORT_ACTION_ID = "sort";
  public static final String FILTERS_ACTION_ID = "filters";

  private ColumnViewer viewer;
  private ISelectionProvider selectionProvider;
  protected ColumnLayoutData[] columnLayouts;

  protected ISelectionProvider getSelectionProvider() {
		return selectionProvider;
	}

	public void setSelectionProvider(ISelectionProvider selectionProvider) {
		this.selectionProvider = selectionProvider;
	}

//constructors

  public TableEditor(int type, boolean enableSorting) {
    super();
    sortingEnabled = enableSorting;
    this.type = type;
  }


  /**
   * Create the Table or Trees Control
   *
   * @param parent Grid parent
   */

  public void createControl(Composite parent) {
    switch (type) {
      case TREE:
        // checkbox has to be set before createControl. It picks the viewer class here and adds
        // SWT.CHECK in getListStyle.
        if (checkbox) {
          this.viewer = new CheckboxTreeViewer(createTree(parent));
        } else
          {this.viewer = new TreeViewer(createTree(parent));}
        break;
      case TABLE:
        if (checkbox) {
          this.viewer = new CheckboxTableViewer(createTable(parent));
        } else
          {this.viewer = new TableViewer(createTable(parent));}
        break;
      default:
        logger.error("Ooops. Don't know how to handle this type");
    }
    // This must run before createColumns, which reads columnLayouts to size each column.
    restoreColumnWidths();
    createColumns((Composite) this.viewer.getControl());
    this.viewer.setContentProvider(getTableContentProvider());
    labelProvider = new TableEditorLabelProvider(getVisibleFields());
    this.viewer.setLabelProvider(labelProvider);
    Composite container = (Composite) viewer.getControl();
    // Create an array of cell editors.
    CellEditor[] editors = new CellEditor[getVisibleFields().length];
    int columnCount = getVisibleFields().length;
    for (int i = 0;i < columnCount;i++) {
      // Each field supplies its own cell editor
      editors[i] = getFields()[i].getCellEditor(container);
    }
    viewer.setCellEditors(editors);
    if (sortingEnabled) {
      setSorter(getSorter());
    }
    createActions();
    viewer.addSelectionChangedListener(new ISelectionChangedListener() {
      /**
       * Forwards the viewer selection to viewerSelectionChanged.
       *
       * @param event Selection Event.
       */

	@SuppressWarnings("synthetic-access")
	public void selectionChanged(SelectionChangedEvent event) {
        IStructuredSelection selection
                = (IStructuredSelection) event.getSelection();
        viewerSelectionChanged(selection);
      }

    });
 // Set the column properties for cell editing
    switch (type) {
      case TREE:
        // CheckboxTreeViewer and CheckboxTableViewer extend TreeViewer and TableViewer, so these
        // casts also hold in checkbox mode.
        TreeViewer treeViewer = (TreeViewer) getViewer();
        treeViewer.setColumnProperties(getColumnProperties());
        treeViewer.setCellModifier(getTableCellModifier());
        break;
      case TABLE:
        TableViewer tableViewer = (TableViewer) getViewer();
        tableViewer.setColumnProperties(getColumnProperties());
        tableViewer.setCellModifier(getTableCellModifier());
        break;
      default:
        logger.error("Ooops. Don't know how to handle this type");
    }


  }

  public boolean isCheckbox() {
	return checkbox;
}

public void setCheckbox(boolean checkbox) {
	this.checkbox = checkbox;
}


@SuppressWarnings("unused")
protected abstract void viewerSelectionChanged(IStructuredSelection selection);
/**
   * Initialize the table viewer to the the object.
   *
   * @param object of type used to build table viewer input.
   */


  public void setViewerInput(Object object) {
      this.viewer.setInput(object);
}

  protected void setSelection(IStructuredSelection selection) {
		ISelectionProvider selectionProvider = getSelectionProvider();
		// Without a selection provider the call does nothing.
		if (selectionProvider != null) {
			selectionProvider.setSelection(selection);
		}
  }
  /**
   * Set the Table Viewer for the existing Sorter.
   *
   * @param sourceSorter TableViewer Sorter
   */
  
  void setSorter(TableSorter sourceSorter) {
    // A new TableSorter is built from the given one and installed. Its state is then saved to the
    // dialog settings, where getSorter's restoreState reads it back.
    TableSorter newSorter = new TableSorter(sourceSorter);
    sorter = newSorter;
    this.viewer.setSorter(sorter);
    newSorter.saveState(getDialogSettings());
    sorterChanged();
  }

  /**
   * Dispose the widget
   */
  public void dispose() {
  }

  /**
   * Create the Table Widget
   *
   * @param parent Grid parent
   * @return Table
   */
  protected Table createTable(Composite parent) {
    Table table = new Table(parent, getListStyle());
    table.setLinesVisible(true);
    table.setFont(parent.getFont());
    return table;
  }

  /**
   * Returns the SWT style bits for the viewer.  (it synthesizes
   *  SWT.MULTI) This method can be overridden to provide
   * alternate display styles.
   *
   * @return Returns the SWT list style.
   */
  protected int getListStyle() {
    int style = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER;
    if (checkbox ) {
    	style |= SWT.CHECK;
    }
    return style;
  }

  /**
   * Create the Tree Widget
   *
   * @param parent Grid parent
   * @return Tree
   */
  protected Tree createTree(Composite parent) {
    Tree tree = new Tree(parent, getListStyle());
    tree.setHeaderVisible(true);
    tree.setLinesVisible(true);
    return tree;
  }

protected void createColumns(Composite treeOrTable) {
    SelectionListener headerListener = getHeaderListener();
    Layout layout;
    switch (type) {
      case TREE:
        Tree tree = (Tree) treeOrTable;
        tree.setHeaderVisible(true);
        layout = new TreeTableLayout(true);
        tree.setLayout(layout);
        break;
      case TABLE:
        Table table = (Table) treeOrTable;
        table.setHeaderVisible(true);
        layout = new TableLayout();
        table.setLayout(layout);
        break;
      default:
        layout = null;
        logger.error("Ooops. Don't know how to handle this type");
    }
    IField[] fields = getVisibleFields();
    // If table column widths have not been saved, use the default widths.
    ColumnLayoutData[] columnWidths = columnLayouts;
    if (columnWidths == null) {columnWidths = getDefaultColumnLayouts();}
    for (int i = 0;i < fields.length;i++) {

      switch (type) {
        case TREE:
          Tree tree = (Tree) treeOrTable;
          TreeTableLayout treeTableLayout = (TreeTableLayout) layout;
          TreeColumn tc = new TreeColumn(tree, SWT.NONE, i);
          tc.setText(fields[i].getColumnHeaderText());
          tc.setImage(fields[i].getColumnHeaderImage());
          // Header clicks sort only when sorting is enabled. The resize listener is added always,
          // so widths are saved either way.
          if (sortingEnabled) {tc.addSelectionListener(headerListener);}
          tc.addControlListener(getHeaderControlListener());
          if (columnWidths != null && i < columnWidths.length && columnWidths[i] != null) {
            treeTableLayout.addColumnData(columnWidths[i]);
          } else {
            // This is the fallback when column i has no saved or default width: 504 pixels are
            // split evenly, so three fields give 168 each. With no fields the loop never runs, so
            // there is no division by zero.
            treeTableLayout.addColumnData(new ColumnPixelData(504 / fields.length, true));
          }
          break;
        case TABLE:
          Table table = (Table) treeOrTable;
          TableLayout tableLayout = (TableLayout) layout;
          TableColumn tc1 = new TableColumn(table, SWT.NONE, i);
          tc1.setText(fields[i].getColumnHeaderText());
          tc1.setImage(fields[i].getColumnHeaderImage());
          if (sortingEnabled) {tc1.addSelectionListener(headerListener);}
          tc1.addControlListener(getHeaderControlListener());
          if (columnWidths != null && i < columnWidths.length && columnWidths[i] != null) {
            tableLayout.addColumnData(columnWidths[i]);
          } else {
            tableLayout.addColumnData(new ColumnPixelData(504 / fields.length, true));
          }
          break;
        default:
          logger.error("Ooops. Don't know how to handle this type");
      }
    }
  }

  /**
   * Setup actions for the desktop actionbar and menus.
   */
  protected void createActions() {
	  // getSortDialog returns null here, so no sort action is registered unless a subclass
	  // overrides it. The call still creates the sorter through getSorter.
	  if (getSortDialog()  != null) {
		  putAction(SORT_ACTION_ID, new TableSortAction(this,getSortDialog()));
	  }
  }

  /**
   * Gets the action registered under the actionID
   *
   * @param id ActionID
   */

  protected IAction getAction(String id) {
    return this.actions.get(id);
  }

  /**
   * Puts the defined action in the action list
   *
   * @param id     ActionID
   * @param action IAction
   */
  protected void putAction(String id, IAction action) {
    this.actions.put(id, action);
  }


  /**
   * Initialize the right-click desktop menu.
   *
   * @return MenuManager
   */

  protected MenuManager initContextMenu() {
    MenuManager mgr = new MenuManager();
    // The menu is emptied before each show, so menuAboutToShow runs every time it opens. Canceling
    // there closes any open cell editor before the menu appears.
    mgr.setRemoveAllWhenShown(true);
    mgr.addMenuListener(new IMenuListener() {
      /*
       * @see org.eclipse.jface.action.IMenuListener#menuAboutToShow(IMenuManager)
       */

      @SuppressWarnings("synthetic-access")
	public void menuAboutToShow(IMenuManager mgr) {
        // cancel editing since there is a contextual menu.
        switch (type) {
          case TREE:
            TreeViewer treeViewer = (TreeViewer) getViewer();
            treeViewer.cancelEditing();
            break;
          case TABLE:
            TableViewer tableViewer = (TableViewer) getViewer();
            tableViewer.cancelEditing();
            break;
          default:
            logger.error("Ooops. Don't know how to handle this type");
        }
      }

    });
    return mgr;
  }

  /**
   * Add actions to the desktop action bar.
   *
   * @param actionBars Desktop Action Bars
   */
  protected void initActionBars(IActionBars actionBars) {
  }

  /**
   * Add menu entries for the local menu.
   *
   * @param menu Desktop Menu
   */
  protected void initMenu(IMenuManager menu) {
    IAction sortAction = getAction(SORT_ACTION_ID);
    if (sortAction != null) {
      menu.add(sortAction);
    }    
    IAction filtersAction = getAction(FILTERS_ACTION_ID);
    if (filtersAction != null) {
      menu.add(filtersAction);
    }    
  }
  
  /**
   * Set the table to be the target of focus control.
   */

  public void setFocus() {
    StructuredViewer viewer = getViewer();
    // Returns without effect if the control was never created or has been disposed.
    if (viewer == null || viewer.getControl().isDisposed()) {return;}
    viewer.getControl().setFocus();
  }

  /**
   * Get the Table Viewer's Sorter.
   *
   * @return sorter View Sorter
   */

  protected TableSorter getSorter() {
    if (sorter == null) {
      // This only happens once, with the first create
      int[] priorities = new int[getFields().length];
      int[] directions = new int[getFields().length];
      for (int i = 0;i < getFields().length;i++) {
        priorities[i] = i;
      }
      Arrays.fill(directions, TableSorter.ASCENDING);
      sorter = new TableSorter(getFields(), priorities, directions);
      sorter.restoreState(getDialogSettings());
    }
    return sorter;
  }


  /**
   * Get all of the Field objects associated with this Trees/Columns.
   *
   * @return all Fields that correspond to getVisibleFields() + getHiddenFields().
   * @see #getVisibleFields()
   * @see #getHiddenFields()
   */
  protected IField[] getFields() {
    IField[] vProps = getVisibleFields();
    IField[] hProps = getHiddenFields();
    IField[] fields = new IField[vProps.length + hProps.length];

    // Visible fields come first, then hidden ones. Column indexes, cell editors and sorter
    // priorities all index into this order.
    System.arraycopy(vProps, 0, fields, 0, vProps.length);
    System.arraycopy(hProps, 0, fields, vProps.length, hProps.length);
    return fields;
  }

  /**
   * @return visible Fields
   */
  protected abstract IField[] getVisibleFields();

  /**
   * @return hidden Fields
   */
  protected abstract IField[] getHiddenFields();
 
  /**
   * @return the name of the dialog settings section for this editor
   */
  
  protected abstract String getSettingsTag();
 
  protected abstract String[] getColumnProperties() ;
  
  protected abstract ICellModifier getTableCellModifier() ;
  
  protected abstract ITableEditorCellEditorFactory getCellEditorFactory() ;
  
  protected abstract IStructuredContentProvider getTableContentProvider() ;
  
  
  

  public StructuredViewer getViewer() {
    return viewer;
  }


/**
   * Get the header listener which calls the sort routine.
   *
   * @return SelectionListener
   */

  @SuppressWarnings("synthetic-access")
protected SelectionListener getHeaderListener() {
    return new SelectionAdapter() {
      /*
       * Sort data based on selected column.
       */
      public void widgetSelected(SelectionEvent e) {

        logger.debug("Got table header selection event");
        int column = 0;
        switch (type) {
          case TREE:
            Tree tree = (Tree) getViewer().getControl();
            column = tree.indexOf((TreeColumn) e.widget);
            break;
          case TABLE:
            Table table = (Table) getViewer().getControl();
            column = table.indexOf((TableColumn) e.widget);
            break;
          default:
            logger.error("Ooops. Don't know how to handle this type");
        }
        // Clicking the column that already has top priority flips its direction. Any other column
        // becomes the new top priority. If type is unknown, column stays 0.
        if (column == getSorter().getTopPriority()) {
          // Same column as last sort. Toggle sort order
          getSorter().reverseTopPriority();
        } else {
          // Setup the new sort
          getSorter().setTopPriority(column);
        }
        setSorter(getSorter());
      }

    };
  }

  /**
   * Get the header control listener which saves the column widths any time the column head width is changed.
   *
   * @return ControlListener
   */
  @SuppressWarnings("synthetic-access")
protected ControlListener getHeaderControlListener() {
    return new ControlAdapter() {
      /*
       * @see org.eclipse.swt.events.ControlAdapter#controlResized(ControlEvent)
       */
      public void controlResized(ControlEvent e) {
        saveColumnWidths();
      }
    };
  }

  protected abstract ColumnLayoutData[] getDefaultColumnLayouts();
  
  /**
   * Get the table/tree sort dialog.
   *
   * @return TableSortDialog
   * @see #getHeaderListener()
   */
  protected  TableSortDialog getSortDialog() {
        getSorter(); 
        return null;
    }
  /**
   * If the table or trees Sorter changes, set the viewers sorter.
   */
  protected void sorterChanged() {
    this.viewer.setSorter(getSorter());

    StructuredViewer viewer = getViewer();
    if (viewer == null) {return;}
    logger.debug("sorterChanged(), refreshing viewer");
  }

  /**
   * Save the specified column widths in the dialog store.
   */
  public void saveColumnWidths() {
    IDialogSettings dialogSettings = getDialogSettings();
    switch (type) {
      case TREE:
        Tree tree = (Tree) getViewer().getControl();
        TreeColumn[] columns = tree.getColumns();
        for (int i = 0;i < columns.length;i++) {
          // Keys are getDialogSettingsStorageKey() + "columnWidth" + column index, so prefix P
          // gives "PcolumnWidth0". restoreColumnWidths reads the same keys. Resizing any one
          // column rewrites the widths of all columns.
          dialogSettings.put(getDialogSettingsStorageKey() + TAG_COLUMN_WIDTH + i, columns[i].getWidth());
        }
        break;
      case TABLE:
        Table table = (Table) getViewer().getControl();
        TableColumn[] columns1 = table.getColumns();
        for (int i = 0;i < columns1.length;i++) {
          dialogSettings.put(getDialogSettingsStorageKey() + TAG_COLUMN_WIDTH + i, columns1[i].getWidth());
        }
        break;
      default:
        logger.error("Ooops. Don't know how to handle this type");
    }
  }

  /**
   * Restore the column widths.  If any column width has not been saved,
   * the columnLayouts instance variable is set to null.
   *
   * This method must be called before the table colums are constructed.
   */
  private void restoreColumnWidths() {
    IDialogSettings dialogSettings = getDialogSettings();
    if (dialogSettings == null) {return;}
    // There is one slot per visible field; hidden fields have no column and no saved width.
    columnLayouts = new ColumnLayoutData[getVisibleFields().length];
    for (int i = 0;i < columnLayouts.length;i++) {
      int width;
      // An absent or non-numeric entry makes getInt throw NumberFormatException. In that case, as
      // with a stored width of 0, columnLayouts becomes null. So either every visible column gets
      // a saved width, or createColumns falls back to getDefaultColumnLayouts.
      try {
        width = dialogSettings.getInt(getDialogSettingsStorageKey() + TAG_COLUMN_WIDTH + i);
      } catch (NumberFormatException x) {
        columnLayouts = null;
        return;
      }
      if (width == 0) {
        columnLayouts = null;
        break;
      }
      columnLayouts[i] = new ColumnPixelData(width, true);
    }
  }

  /**
   * Returns the dialog settings section for this editor, creating it if needed.
   *
   * @return IDialogSettings The dialog section for this editor
   */
  protected IDialogSettings getDialogSettings() {
    AbstractUIPlugin plugin = EditorAdapterPlugin.getPlugin();
    IDialogSettings workbenchSettings = plugin.getDialogSettings();
    IDialogSettings settings = workbenchSettings.getSection(getSettingsTag());
    // The section is created on first use under getSettingsTag() in the plugin's dialog settings.
    if (settings == null) {
      settings = workbenchSettings.addNewSection(getSettingsTag());
    }
    return settings;
  }

  /**
   * 
   * @return the key prefix used for the column widths in the dialog settings
   */
  public abstract String getDialogSettingsStorageKey() ;


public TableEditorLabelProvider getLabelProvider() {
	return labelProvider;
}



}
