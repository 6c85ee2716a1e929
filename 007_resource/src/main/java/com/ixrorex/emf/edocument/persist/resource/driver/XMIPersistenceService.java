/*
 * Implements the persistence service for ordinary resources of the editing domain's resource set
 * and saves every resource in that set. Each save runs inside an exclusive transaction when the
 * domain is a TransactionalEditingDomain, and directly otherwise. Dirty state comes from the
 * BasicCommandStack, which AbstractPersistenceService.save resets.
 */
package com.ixrorex.emf.edocument.persist.resource.driver;

import com.ixrorex.emf.upgrade.UpgradingURIConverter;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.io.IOException;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.RunnableWithResult;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class XMIPersistenceService extends AbstractPersistenceService
{

	private static Logger logger = LogManager.getLogger(XMIPersistenceService.class);
	
	/**
	 * Builds a label from the root resource's file path, or plain "XMI" when there is no root
	 * resource or URI.
	 */
	public String getIdentifier()
	{
		String id;
		if ((getRootResource() != null) && (getRootResource().getURI() != null))
		{
			id = "XMI: "+  getRootResource().getURI().toFileString();			

		}
		else
		{
			id = "XMI";
		}
		return id;
	}
	
	/**
	 * Delegates to the resource set, so the factory registered for the URI and content type
	 * decides the resource's type.
	 */
	public Resource createResource(URI url, String contentType)
	{
		Resource resource = getResourceSet().createResource(url, contentType);
		return resource;
	}

	public String getCategory()
	{
		return "XMI";
	}

	@Override
	protected Diagnostic doSave()
	{
		return Diagnostic.OK_INSTANCE;
	}

	@Override
	public boolean isDirty()
	{
		return ((BasicCommandStack )getEditingDomain().getCommandStack()).isSaveNeeded();
	}

	@Override
	protected void doAddSaveOptions(Map<Object, Object> saveOptions)
	{
	}


	/**
	 * Returns the live resource list, so save visits every resource of the set, starting with the
	 * root one.
	 */
	public EList<Resource> doGetResourcesToSave()
	{
		 return getResourceSet().getResources();
	}

	@Override
	public Diagnostic doSaveResource(final Resource resource, final Map<Object, Object> saveOptions, final Monitor monitor)
	{
        Diagnostic saveError;
        
          if (getEditingDomain() instanceof TransactionalEditingDomain)
          {
            TransactionalEditingDomain ed = (TransactionalEditingDomain)getEditingDomain();
            try
            {
            	// runExclusive holds the transaction lock while the resource is written, and the
            	// diagnostic leaves the runnable through setResult.
            	saveError = (Diagnostic)ed.runExclusive(new RunnableWithResult.Impl<Diagnostic>()
            	{
            		@Override
            		public void run()
            		{
            			long timeStamp = resource.getTimeStamp();
            			Diagnostic diag;
            			try
            			{
            				// Only this branch puts the progress monitor into the options; the map
            				// is fresh for each save through getSaveOptions.
            				saveOptions.put(UpgradingURIConverter.OPTION_PROGRESS_MONITOR, monitor);
            				resource.save(saveOptions);
	            			// Comparing timestamps limits the debug log to saves that changed the
	            			// resource's timestamp.
	            			if (resource.getTimeStamp() != timeStamp)
	            			{
	            				logger.debug("Saved " + getResourceSet().getURIConverter().normalize(resource.getURI()));
	            			}
	            			// Passing false keeps warnings out of the computed diagnostic, so
	            			// warnings alone leave the save result OK.
	            			diag = EcoreUtil.computeDiagnostic(resource, false);

	        			} catch (IOException e)
	        			{
	          				logger.error(ExceptionUtil.getStackTrace(e));
	        				diag = PersistenceServiceUtils.analyzeResourceProblems(resource, e);
	        				errorListener.notifySaveErrorsAndWarnings(resource, e);
	        			}
            			
            			setResult(diag);
            		}
            	});
            }
            catch (InterruptedException e)
            {
                // Being interrupted while waiting for the exclusive lock becomes an error
                // diagnostic instead of an exception.
                logger.debug(ExceptionUtil.getStackTrace(e),e);
                saveError = BasicDiagnostic.toDiagnostic(e);
            }
          }
          else
          {
            // Unlike the transactional branch, this branch adds no progress monitor to the
            // options.
            long timeStamp = resource.getTimeStamp();

            try
            {
              resource.save(saveOptions);
              if (resource.getTimeStamp() != timeStamp)
              {
              	logger.debug("Saved " + getResourceSet().getURIConverter().normalize(resource.getURI()));
              }
              saveError = EcoreUtil.computeDiagnostic(resource, false);
          	} catch (IOException e)
  			{
            	logger.error(ExceptionUtil.getStackTrace(e));
  				saveError = PersistenceServiceUtils.analyzeResourceProblems(resource, e);
  				errorListener.notifySaveErrorsAndWarnings(resource, e);
  			}
          }
          return saveError;
	}

	@Override
	public void close()
	{
		// Empties only the root resource, and only when it is loaded; the resource stays in the
		// set and other resources are left unchanged.
		Resource resource = getRootResource();
		if ((resource != null) && resource.isLoaded())
		{
			resource.getContents().clear();
		}
		
	}
	
}
