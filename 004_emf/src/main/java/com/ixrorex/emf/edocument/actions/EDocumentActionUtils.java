/*
 * Maps a storage service type to the label text and icons used by the Open On and Save On actions.
 * Icon paths are resolved through the EMFStore plugin's image lookup.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.emfstore.EMFStorePlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class EDocumentActionUtils
{
	/**
	 * upperCase selects the menu-label form; the other form is used inside tooltips. For example,
	 * XMI gives the label "Local File" and the tooltip "Open from local file", while EMFSTORE
	 * keeps its capitals in both forms.
	 */
	public static String getActionText(IPersistenceServiceConfiguration.StorageServiceType storageType, boolean upperCase)
	{
		switch(storageType)
		{
			case CDO:
				return upperCase ? "CDO Server" : "cdo server";
			case EMFSTORE:
				return upperCase ? "EMFStore Server" : "EMFStore server";
			case XMI:
				return upperCase ? "Local File" : "local file";
			// Any other type falls back to "Unknown" in both forms.
			default:
				return  "Unknown";
		}
	}

	/**
	 * All three known types share the relocate icon. The disabled flag only switches between the
	 * elcl16 and dlcl16 folders.
	 */
	public static ImageDescriptor getSaveOnActionImageDescriptor(IPersistenceServiceConfiguration.StorageServiceType storageType, boolean disabled)
	{
		switch(storageType)
		{
			case CDO:
				if(!disabled) return  EMFStorePlugin.getImageDescriptor("full/elcl16/relocate.gif"); else return EMFStorePlugin.getImageDescriptor("full/dlcl16/relocate.gif");
			case EMFSTORE:
				if(!disabled) return  EMFStorePlugin.getImageDescriptor("full/elcl16/relocate.gif"); else return EMFStorePlugin.getImageDescriptor("full/dlcl16/relocate.gif");
			case XMI:
				if(!disabled) return  EMFStorePlugin.getImageDescriptor("full/elcl16/relocate.gif"); else return EMFStorePlugin.getImageDescriptor("full/dlcl16/relocate.gif");
			// Other types always get the enabled icon, even when disabled is true.
			default:
				return  EMFStorePlugin.getImageDescriptor("full/elcl16/relocate.gif");
		}
	}
	
	public static ImageDescriptor getOpenOnActionImageDescriptor(IPersistenceServiceConfiguration.StorageServiceType storageType, boolean disabled)
	{
		switch(storageType)
		{
			case CDO:
				if(!disabled) return  EMFStorePlugin.getImageDescriptor("full/elcl16/cdo_resource_folder.gif"); else return EMFStorePlugin.getImageDescriptor("full/dlcl16/cdo_resource_folder.gif");
			case EMFSTORE:
				if(!disabled) return  EMFStorePlugin.getImageDescriptor("full/elcl16/save_on_project.gif"); else return EMFStorePlugin.getImageDescriptor("full/dlcl16/save_on_project.gif");
			case XMI:
				if(!disabled) return  EMFStorePlugin.getImageDescriptor("full/elcl16/fldr_obj.gif"); else return EMFStorePlugin.getImageDescriptor("full/dlcl16/fldr_obj.gif");
			default:
				return  EMFStorePlugin.getImageDescriptor("full/elcl16/fldr_obj.gif");
		}
	}

}
