package com.ixrorex.emf.edocument.common;

import java.io.IOException;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * Reports the errors and warnings met while loading or saving a document's resources.
 * The persistence managers (AbstractPersistenceManager) are such handlers.
 */
public interface ErrorsAndWarningsHandler
{
	/**
	 * @param errors the errors of the resource loaded
	 * @param warnings the warnings of the resource loaded
	 * @param ex the exception the load threw (its cause is a ResourceLoadException when an upgrade failed)
	 */
	void handleLoadErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, IOException ex);

	/**
	 * @param errors the errors of the resource saved
	 * @param warnings the warnings of the resource saved
	 * @param ex the exception the save threw
	 */
	void handleSaveErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, Exception ex);
}
