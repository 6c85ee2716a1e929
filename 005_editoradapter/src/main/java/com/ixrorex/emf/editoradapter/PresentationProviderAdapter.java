/*
 * Supplies the presentation pieces for an EMF editor element: icon and column decorator lists,
 * menu contribution and tab viewer descriptors, a deletion command customizer, and base images.
 * The descriptor getters ignore their object argument and hand back one list per adapter, created
 * on the first call. Image methods adapt the object through the root adapter factory to EMF label
 * providers and turn the provider's image object into an SWT image via PresentationImageCache.
 */
package com.ixrorex.emf.editoradapter;

import com.ixrorex.emf.editoradapter.icondecoration.DecoratorDescriptor;
import com.ixrorex.emf.editoradapter.menucontributions.MenuContributionsDescriptor;
import com.ixrorex.emf.editoradapter.navigator.TabViewerDescriptor;
import com.ixrorex.emf.editoradapter.ri.deletion.DeletionRICommandCustomizer;
import com.ixrorex.emf.editoradapter.ri.deletion.IRICommandCustomizer;
import com.ixrorex.emf.editoradapter.wizard.descriptor.InitWizardDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.EMFEditPlugin;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.ITableItemLabelProvider;
import org.eclipse.swt.graphics.Image;

public abstract class PresentationProviderAdapter extends EditorAdapter
{
	private static Logger logger = Logger.getLogger(PresentationProviderAdapter.class);
	
	/**
	 * Each of these fields stays null until its getter first runs, so a subclass reading a field
	 * directly can see null.
	 */
	protected List<DecoratorDescriptor> decoratorDescriptors;
	protected List<DecoratorDescriptor> columnDecoratorDescriptors;
	protected IRICommandCustomizer riCommandCustomizer;
	protected List<MenuContributionsDescriptor<?>> menuContributionsDescriptors;
	protected List<TabViewerDescriptor> tabViewDescriptors;
	
	public PresentationProviderAdapter(AdapterFactory adapterFactory)
	{
		super(adapterFactory);
	}

	public List<DecoratorDescriptor> getDecoratorDescriptors(Object object)
	{
		if (decoratorDescriptors == null)
		{
			decoratorDescriptors = new ArrayList<DecoratorDescriptor>();
		}
		
		// The field itself is returned, not a copy, so entries added by a caller persist and are
		// seen by every later call for any object.
		return decoratorDescriptors;
	}
	
	public List<DecoratorDescriptor> getColumnDecoratorDescriptors(Object object, int columnIndex)
	{
		if (columnDecoratorDescriptors == null)
		{
			columnDecoratorDescriptors = new ArrayList<DecoratorDescriptor>();
		}
		
		return columnDecoratorDescriptors;
	}
	
	public IRICommandCustomizer getDeletionRICommandCustomizer(Object object)
	{
		if (riCommandCustomizer == null)
		{
			// Built once with this adapter's factory and then reused for every object passed in.
			riCommandCustomizer = new DeletionRICommandCustomizer(adapterFactory);
		}
		
		return riCommandCustomizer;
	}
	
	public List<MenuContributionsDescriptor<?>> getMenuContributionsDescriptors(Object object)
	{
		if (menuContributionsDescriptors == null)
		{
			menuContributionsDescriptors = new ArrayList<MenuContributionsDescriptor<?>>();
		}
		return menuContributionsDescriptors;
	}

	public List<TabViewerDescriptor> getTabViewerDescriptors(Object object)
	{
		if (tabViewDescriptors == null)
		{
			tabViewDescriptors = new ArrayList<TabViewerDescriptor>();
		}
		return tabViewDescriptors;
	}

	/**
	 * <p>Provides a descriptor of the wizard to be used when a new child object is created through the given
	 * reference, instead of the default creation command.</p>
	 * <p>Returns null by default; subclasses override this to supply a wizard.</p>
	 */
	public InitWizardDescriptor getInitWizardDescriptor(EReference childReference)
	{
		return null;
	}
	
	
	/**
	 * <p>Retrieves the image for the object according to the locally defined adapter, and caches the image before
	 * returning it for further use</p>
	 * <p>This provides the base image to the getImage applied to decorator providers</p>
	 */
	public Image getBaseImage(Object object)
	{
		// adapt yields null when the root factory has no IItemLabelProvider for the object, which
		// selects the type-based default icon below.
		IItemLabelProvider labelProvider = (IItemLabelProvider) getRootAdapterFactory().adapt(object, IItemLabelProvider.class);
		Image result = 
			labelProvider != null ? 
				PresentationImageCache.INSTANCE.getImageFromObject(labelProvider.getImage(object)) : 
				getDefaultImage(object)
			;
		return result;
	}

	public Image getBaseColumnImage(Object object, int columnIndex)
	{
		// Unlike getBaseImage there is no fallback: a missing table provider gives a null image,
		// meaning no base image for that column.
		ITableItemLabelProvider tableItemLabelProvider = (ITableItemLabelProvider) getRootAdapterFactory().adapt(object, ITableItemLabelProvider.class);
		Image result =
			tableItemLabelProvider != null ? 
				PresentationImageCache.INSTANCE.getImageFromObject(tableItemLabelProvider.getColumnImage(object, columnIndex)) : 
				null
			;
		return result;
	}

	protected Image getDefaultImage(Object object)
	{
		String key = "full/obj16/GenericValue";

		// The checks run in order, and instanceof is false for null, so null or any unlisted type
		// keeps the generic key. For example, a Long maps to the RealValue key, the same as Float
		// and Double.
		if (object instanceof String)
		{
			key= "full/obj16/TextValue";
		}
		else if (object instanceof Boolean)
		{
			key = "full/obj16/BooleanValue";
		}
		else if (object instanceof Float || object instanceof Double)
		{
			key = "full/obj16/RealValue";
		}
		else if (object instanceof Integer || object instanceof Short || object instanceof Long || object instanceof Byte)
		{
			key = "full/obj16/RealValue";
		}
		
		// The key names an icon bundled with the EMF Edit plugin; the cache turns that image
		// object into an SWT Image.
		return PresentationImageCache.INSTANCE.getImageFromObject(EMFEditPlugin.INSTANCE.getImage(key));
	}
}
