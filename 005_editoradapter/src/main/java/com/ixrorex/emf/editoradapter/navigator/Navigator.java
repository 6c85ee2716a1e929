package com.ixrorex.emf.editoradapter.navigator;

import com.ixrorex.emf.edocument.common.IMutableEditingDomainProvider;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.validation.adapter.view.diagnostics.IViewerSelector;
import com.ixrorex.utils.eclipse.ui.multipageviewer.IMultiPageActiveViewTracker;
import com.ixrorex.utils.eclipse.ui.multipageviewer.MultiPageViewPart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.ui.viewer.IViewerProvider;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.Switch;
import org.eclipse.emf.edit.ui.dnd.LocalTransfer;
import org.eclipse.emf.edit.ui.dnd.ViewerDragAdapter;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchPage;

public abstract class Navigator
		extends MultiPageViewPart implements IMutableEditingDomainProvider, ISelectionProvider,
											 IMenuListener, IViewerProvider, IViewerSelector,
											 ITabViewerProvider {
	private static Logger logger = Logger.getLogger(Navigator.class);
	
	/**
	 * This keeps track of the viewer part that is the current viewer part the user is using.
	 */
	protected ViewerPart currentViewerPart;
	
	/**
	 * This keeps track of the viewer that the user is using.
	 */
	protected Viewer currentViewer;

	protected Switch<EObject> doubleClickListenerSwitch;
	
	protected ISelectionChangedListener selectionChangedListener;
	protected Collection<ISelectionChangedListener> selectionChangedListeners = new ArrayList<ISelectionChangedListener>();

	/**
	 * This sets the viewer part and viewer that should be considered the current viewer part and viewer for this view part.
	 * @see #setCurrentViewer(Viewer)
	 */
	public void setCurrentViewerPart(ViewerPart viewerPart) {
		if (currentViewerPart != viewerPart) {
			currentViewerPart = viewerPart;
		}
		setCurrentViewer(currentViewerPart.getViewer());
	}

	/**
	 * This makes sure that the given viewer is the current viewer.
	 * This governs whose selectionChanged is going to be listened to.
	 */
	public void setCurrentViewer(Viewer viewer) {
		// If it is changing...
		//
		if (currentViewer != viewer) {
			if (selectionChangedListener == null) {
				// Create the listener on demand.
				selectionChangedListener = new ISelectionChangedListener() {
					// This just notifies those things that are affected by the section.
					public void selectionChanged(SelectionChangedEvent selectionChangedEvent) {
						setSelection(selectionChangedEvent.getSelection());
					}

				};
			}

			// Stop listening to the old one.
			if (currentViewer != null) {
				currentViewer.removeSelectionChangedListener(selectionChangedListener);
			}

			// Start listening to the new one.
			if (viewer != null) {
				viewer.addSelectionChangedListener(selectionChangedListener);
			}

			// Remember it.
			currentViewer = viewer;

			// Set the view's selection based on the current viewer's selection.
			setSelection(currentViewer == null ? StructuredSelection.EMPTY : currentViewer.getSelection());
		}
	}
	
	/**
	 * @return the current viewer
	 */
	@Override
	public Viewer getViewer() { return currentViewer; }

	/**
	 * This creates a context menu for the viewer and adds a listener as well registering the menu for extension.
	 * It also adds drag and drop support to the viewer.
	 */
	protected MenuManager createContextMenuFor(StructuredViewer viewer) {
		MenuManager contextMenu = new MenuManager("#PopUp");
		contextMenu.add(new Separator("additions"));
		contextMenu.setRemoveAllWhenShown(true);
		contextMenu.addMenuListener(this);
		Menu menu = contextMenu.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		getSite().registerContextMenu(contextMenu, viewer);

		int dndOperations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
		Transfer[] transfers = new Transfer[] { LocalTransfer.getInstance() };
		viewer.addDragSupport(dndOperations, transfers, new ViewerDragAdapter(viewer));
		viewer.addDropSupport(dndOperations, transfers, new NavigatorViewerDropAdapter(this, viewer) {
			@Override
			protected int getAutoFeedback() {
				return DND.FEEDBACK_SCROLL;
			}
		});
		
		return contextMenu;
	}
	
	/**
	 * This sets up the menu of the view.
	 */
	protected IMenuManager createViewMenu() {
		IMenuManager viewMenu = getViewSite().getActionBars().getMenuManager();
		viewMenu.add(new Separator("additions"));
		viewMenu.setRemoveAllWhenShown(true);
		viewMenu.addMenuListener(this);

		return viewMenu;
	}
	
	/**
	 * @return the switch that handles double clicked objects, created on first use
	 */
	protected Switch<EObject> getDoubleClickListenerSwitch() {
		// Lazily create the {@link #doubleClickListenerSwitch} if it is null.
		//
		if (doubleClickListenerSwitch == null) {
			IWorkbenchPage page = getSite().getPage();
			doubleClickListenerSwitch = createDoubleClickListenerSwitch(page);
		}
		
		return doubleClickListenerSwitch;
	}
	
	/**
	 * This passes a double clicked object to the double click switch.
	 */
	protected IDoubleClickListener doubleClickListener =  new IDoubleClickListener() {
		// This gets the double click switch and invokes it directly on the first selected element.
		//
		public void doubleClick(DoubleClickEvent event) {
			// If the selection is empty:
			// 
			if (event.getSelection().isEmpty()) {
				return;				// Don't do anything.
			}
			
			// Otherwise, if the selection is a structured selection:
			// 
			if (event.getSelection() instanceof IStructuredSelection) {
				Object selectedElement = ((IStructuredSelection)event.getSelection()).getFirstElement();
				
				// If the first element is an EObject:
				//
				if (selectedElement instanceof EObject) {
					EObject eobject = ((EObject)selectedElement);
					
					// Dispatch the object to the double click switch.
					//
					Switch<EObject> doubleClickSwitch = getDoubleClickListenerSwitch();
					doubleClickSwitch.doSwitch(eobject);
				}
			}
		}
	};
	
	public void hookListeners(TreeViewer treeViewer) {
		treeViewer.addDoubleClickListener(doubleClickListener);
	}
	
	/**
	 * @param workbenchPage the page of the view's site
	 * @return the new switch to use for double click events 
	 */
	public Switch<EObject> createDoubleClickListenerSwitch(IWorkbenchPage workbenchPage) {
		// The default instance really doesn't do anything except calls super.
		//
		final Switch<EObject> aDoubleClickListenerSwitch =
				new Switch<EObject>() {
					public EObject defaultCase(EObject theObject) {
						return super.defaultCase(theObject);
					}
					
					@Override
					protected boolean isSwitchFor(EPackage ePackage) {
						return false;
					}
				};
				
				return aDoubleClickListenerSwitch;
	}
	
	/**
	 * Tab viewer descriptors used to add components to editor page tabs
	 */
	protected List<TabViewerDescriptor> tabViewerDescriptors;
	
	/**
	 * @return an ordered list of {@link TabViewerDescriptor} instances
	 */
	public List<TabViewerDescriptor> getTabViewerDescriptors() {
		// If tabViewerDescriptors is null:
		// 
		if(tabViewerDescriptors == null) {
			tabViewerDescriptors = new ArrayList<TabViewerDescriptor>();
		}
		
		// Return tabViewerDescriptors
		// 
		return tabViewerDescriptors;
	}
	
	protected TabViewerDescriptor createTabViewerDescriptor(
			Navigator 				navigator, 
			AdapterFactory			itemProviderFactory,
			String					tabLabel,
			EClass					eClass,
			TransactionManagementMethod	tabTransactionManagementMethod,
			List<EStructuralFeature>	childFeaturesToInclude
	) {
		   // Add a new tab viewer descriptor:
		   // 
		   List<EStructuralFeature> unmodifiableFeatureList = Collections.unmodifiableList(childFeaturesToInclude);
		   
		   TabViewerDescriptor newTabViewerDescriptor =  new TabViewerDescriptor(
			   navigator, 
			   this,
			   itemProviderFactory,
			   tabLabel,
			   eClass,
			   tabTransactionManagementMethod,
			   unmodifiableFeatureList
		   );
		   
		   getTabViewerDescriptors().add(newTabViewerDescriptor);
		   
		   return newTabViewerDescriptor;
	}
	
	/**
	 * @param tabName identifies the {@link TabViewerDescriptor} to retrieve the {@link TreeViewer} from
	 * @return the {@link TreeViewer} whose {@link TabViewerDescriptor} has a name equal to the tabName parameter
	 */
	protected TreeViewer findTreeViewer(String tabName) {
		TreeViewer treeViewer;
		
		// Find the corresponding tab viewer descriptor:
		//
		TabViewerDescriptor tabViewerDescriptor = findTabViewerDescriptor(tabName);
		
		// If the tab viewer descriptor is non-null:
		//
		if(tabViewerDescriptor != null) {
			// Get the viewer of the view part
			//
			treeViewer = tabViewerDescriptor.getViewPart().getViewer();
		} else {
			// Set null
			//
			treeViewer= null;
		}
		
		return treeViewer;
	}
	
	/**
	 * @param tabFeature identifies the {@link TabViewerDescriptor} to retrieve the {@link TreeViewer} from
	 * @return the {@link TreeViewer} whose {@link TabViewerDescriptor} contains the tabFeature EStructuralFeature
	 */
	protected TreeViewer findTreeViewer(EStructuralFeature tabFeature) {
		TreeViewer treeViewer;
		
		// Find the corresponding tab viewer descriptor:
		//
		TabViewerDescriptor tabViewerDescriptor = findTabViewerDescriptor(tabFeature);
		
		// If the tab viewer descriptor is non-null:
		//
		if(tabViewerDescriptor != null) {
			// Get the viewer of the view part
			//
			treeViewer = tabViewerDescriptor.getViewPart().getViewer();
		} else {
			// Set null
			//
			treeViewer= null;
		}
		
		return treeViewer;
	}
	
	/**
	 * @param tabName identifies the returned {@link TabViewerDescriptor}
	 * @return the first viewer descriptor whose name is equal to tabName otherwise return null
	 */
	protected TabViewerDescriptor findTabViewerDescriptor(String tabName) {
		TabViewerDescriptor foundTabViewerDescriptor = null;
		
		for(TabViewerDescriptor tabViewerDescriptor : getTabViewerDescriptors()) {
			if(tabName.equals(tabViewerDescriptor.getName())) {
				foundTabViewerDescriptor = tabViewerDescriptor;
				break;
			}
		}
		
		return foundTabViewerDescriptor;
	}
	
	/**
	 * @param tabFeature identifies the returned {@link TabViewerDescriptor}
	 * @return the first viewer descriptor whose {@link EStructuralFeature} collection contains the model feature or null otherwise
	 */
	protected TabViewerDescriptor findTabViewerDescriptor(EStructuralFeature tabFeature) {
		TabViewerDescriptor foundTabViewerDescriptor = null;
		
		for(TabViewerDescriptor tabViewerDescriptor : getTabViewerDescriptors()) {
			List<EStructuralFeature> childFeatures = tabViewerDescriptor.getChildFeaturesToInclude();
			
			if(childFeatures.contains(tabFeature)) {
				foundTabViewerDescriptor = tabViewerDescriptor;
				break;
			}
		}
		
		return foundTabViewerDescriptor;
	}
	
	/**
	 * This removes the listeners before disposing of the view.
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		logger.debug("Disposing of Navigator");
		
		getSite().getPage().removePartListener(partListener);

		if (((IMultiPageActiveViewTracker)getActionBarContributor()).getActiveWorkbenchPart() == this) {
			((IMultiPageActiveViewTracker)getActionBarContributor()).setActiveWorkbenchPart(null);
		}

		if (currentViewer != null) {
			currentViewer.removeSelectionChangedListener(selectionChangedListener);
		}

		getSite().getSelectionProvider().setSelection(null);

		Collection<TabViewerDescriptor> tabViewerDescriptors = getTabViewerDescriptors();
		
		for(TabViewerDescriptor tabViewerDescriptor : tabViewerDescriptors) {
			tabViewerDescriptor.getViewPart().getViewer().removeDoubleClickListener(doubleClickListener);
		}

		super.dispose();
	}

}
