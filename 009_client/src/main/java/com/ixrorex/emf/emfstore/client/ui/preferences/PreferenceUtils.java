package com.ixrorex.emf.emfstore.client.ui.preferences;

import com.ixrorex.emf.emfstore.client.EMFStoreClientPlugin;

/**
 * The EMFStore client preferences, kept in the client plug-in's preference store.
 */
public class PreferenceUtils {

	/** Preference key: show EMFStore's change dialogs on commit, update and sync */
	public static final String PRESENT_CHANGES = "presentChanges";

	/**
	 * @return whether commit, update and sync show the changes and ask (default false: they run in a progress dialog)
	 */
	public static boolean shouldPresentChanges() {
		return EMFStoreClientPlugin.getDefault().getPreferenceStore().getBoolean(PRESENT_CHANGES);
	}
}
