package com.ixrorex.emf.edocument.ui.plugin;

/**
 * The EDocument dialog UI bundle (002): its id, the source of the statuses its dialogs show.
 */
public class EDocumentUIPlugin {

	public static final String PLUGIN_ID = "com.ixrorex.emf.edocument.ui";

	public static String getPluginId() {
		return PLUGIN_ID;
	}
}
