/*
 * Reports whether a document is loaded: any non-null contents count as loaded.
 */
package com.ixrorex.emf.emodel.autosave;

import com.ixrorex.emf.edocument.IEDocument;

public class AutoSaveUtil {

	public static boolean hasLoadedDocument(IEDocument<?> document) {
		if (document.getContents() != null)
			return true;
		return false;
	}

}
