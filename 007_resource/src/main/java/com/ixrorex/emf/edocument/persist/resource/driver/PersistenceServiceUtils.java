/*
 * Turns a resource's recorded errors and warnings, and an optional exception, into an EMF
 * Diagnostic.
 */
package com.ixrorex.emf.edocument.persist.resource.driver;

import java.text.MessageFormat;

import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class PersistenceServiceUtils {

	public static Diagnostic analyzeResourceProblems(Resource resource, Exception exception)
	{
		// When errors or warnings exist, the result is ERROR with the exception as data, or the
		// resource if exception is null, merged with EcoreUtil's diagnostic including warnings.
		// When there are none, a non-null exception alone gives ERROR, otherwise OK_INSTANCE.
		if (!resource.getErrors().isEmpty() || !resource.getWarnings().isEmpty())
		{
		  BasicDiagnostic basicDiagnostic =
				  new BasicDiagnostic(Diagnostic.ERROR,
				               "com.ixrorex.emf.emodel.persistence.service",
				               0,
                               MessageFormat.format("Persistence exception with resource {0}", resource.getURI()),
				               new Object [] { exception == null ? (Object)resource : exception });
		  basicDiagnostic.merge(EcoreUtil.computeDiagnostic(resource, true));
		  return basicDiagnostic;
		}
		else if (exception != null)
		{
		  return
			new BasicDiagnostic(
			   Diagnostic.ERROR,
		       "com.ixrorex.emf.emodel.persistence.service",
		       0,
		       MessageFormat.format("Persistence exception with resource {0}", resource.getURI()),
		       new Object [] { exception });
		}
		else
		{
		  return Diagnostic.OK_INSTANCE;
		}
	}
	
}
