/*
 * Gives the interactive UI an XMI persistence service factory built from a root EClass, a
 * transaction method and an errors handler, all passed unchanged to the XMI factory's
 * three-argument constructor.
 */
package com.bravofen.emf.edocument.ui.persistenceservice;

import com.ixrorex.emf.edocument.common.ErrorsAndWarningsHandler;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.persist.xmi.XMIEDocumentPersistenceServiceFactory;

import org.eclipse.emf.ecore.EClass;

public class InteractiveXMIEDocumentPersistenceServiceFactory extends
																 XMIEDocumentPersistenceServiceFactory {

	
	public InteractiveXMIEDocumentPersistenceServiceFactory(
			EClass rootModelEClass,
			TransactionManagementMethod transactionManagementMethod,
			ErrorsAndWarningsHandler errorsAndWarningsHandler) {
		
		super(rootModelEClass, transactionManagementMethod,
				errorsAndWarningsHandler);
	}
}
