/*
 * Provides the shared load, create and save logic for persistence services that work on the
 * resource set of an editing domain obtained from the injected provider. Loading and creating
 * build a resource through the subclass's createResource. extractRootEObject then takes the first
 * content object and checks its EClass against rootModelEClass, recording any mismatch as a
 * resource error. Saving walks the resources handed back by doGetResourcesToSave, passes each one
 * to doSaveResource with options from doAddSaveOptions, and finally marks the command stack as
 * saved. The editing domain provider, rootModelEClass and the error listener must be set before
 * these calls.
 */
package com.ixrorex.emf.edocument.persist.resource.driver;

import com.ixrorex.emf.upgrade.UpgradingURIConverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.net4j.util.lifecycle.Lifecycle;

public abstract class AbstractPersistenceService extends Lifecycle implements IPersistenceService {

    private static Logger logger = LogManager.getLogger(AbstractPersistenceService.class);
    
	/**
	 * Receives load and save exceptions; load, save and the XMI save path call it without a null
	 * check.
	 */
	protected ILoadSaveErrorListener errorListener;
	protected IEditingDomainProvider editingDomainProvider;

	/**
	 * Expected EClass of the root object; extractRootEObject reads its name, so it must be set
	 * before load, create or getRootEObject runs on a non-empty resource.
	 */
	protected EClass rootModelEClass;
	protected Map<String, Object> options;
	
	public EditingDomain getEditingDomain() {
		return editingDomainProvider.getEditingDomain();
		 
	}

	public abstract EList<Resource> doGetResourcesToSave();
	
	public abstract Diagnostic doSaveResource(Resource resourceToSave, Map<Object, Object> options, Monitor monitor);

	/**
	 * A resource is added here before doSaveResource runs, so failed attempts are included;
	 * nothing in these classes clears it, so entries accumulate over repeated saves.
	 */
	protected Collection<Resource> savedResources = new ArrayList<Resource>();
	/**
	 * Holds one diagnostic per resource whose save threw, in insertion order; these diagnostics
	 * are kept apart from the value save returns.
	 */
	protected Map<Resource, Diagnostic> resourceToDiagnosticMap = new LinkedHashMap<Resource, Diagnostic>();

    /**
     * Returns OK_INSTANCE when no per-resource diagnostic was worse than OK, otherwise the
     * combined diagnostic carrying the highest merged severity.
     */
    public Diagnostic save(Monitor monitor, boolean force)
    {
      BasicDiagnostic diagnostic = new BasicDiagnostic();
      boolean first = true;
      
      // Gather resources to save
      EList<Resource> resources = doGetResourcesToSave();
      
      monitor.beginTask("Saving...", resources.size()); 
      try
      {
        for (Resource resourceToSave : resources)
        {
      	  boolean isEmpty = resourceToSave.getContents().isEmpty();

      	  boolean isReadOnly = getEditingDomain().isReadOnly(resourceToSave);

          // Empty resources are skipped unless they already exist in storage, except while no
          // writable resource has been attempted yet. Example: for [empty new A, empty new B], A
          // is saved because first is still true, then B is skipped.
          if (first || !isEmpty || isPersisted(resourceToSave))
          {
            if (!isReadOnly)
            {
              try
              {
                // Attempted to save...
        		savedResources.add(resourceToSave);
        		  
                // An OK result is not merged, so it cannot change the aggregate severity.
                Diagnostic diag = doSaveResource(resourceToSave, getSaveOptions(), monitor);
                
                if (diag.getSeverity() != Diagnostic.OK)
                {
                  diagnostic.merge(diag);
                }
              }
              catch (Exception exception)
              {
        		  errorListener.notifySaveErrorsAndWarnings(resourceToSave, exception);
        		  logger.error(getStackTrace(exception),exception);
                  // analyzeResourceProblems folds in the resource's recorded errors, including any
                  // that extractRootEObject added.
                  resourceToDiagnosticMap.put(resourceToSave, PersistenceServiceUtils.analyzeResourceProblems(resourceToSave, exception));
              }
              first = false;
            }
            else
            {
              // Read-only and skipped resources still count one unit toward the resources.size()
              // total.
              monitor.worked(1);
            }
          }
          else
          {
            monitor.worked(1);
          }
        }

        return diagnostic.getSeverity() == Diagnostic.OK ? Diagnostic.OK_INSTANCE : diagnostic;
      }
      finally
      {
        // Runs even when a save threw, so saveIsDone clears the dirty state whatever the outcome;
        // the command stack must be a BasicCommandStack for the cast to succeed.
        monitor.done();

        // Mark as saved
        ((BasicCommandStack )getEditingDomain().getCommandStack()).saveIsDone();
      }
    }
    
	protected abstract Diagnostic doSave();

	protected abstract void doAddSaveOptions(Map<Object, Object> saveOptions);

	/**
	 * A new map is built on each call, so entries one save adds, such as the progress monitor the
	 * XMI service puts in, don't reach the next save.
	 */
	public Map<Object, Object> getSaveOptions()
	{
		HashMap<Object,Object> saveOptions = new HashMap<Object,Object>();
		doAddSaveOptions(saveOptions);
		return saveOptions;
	}

	protected final ResourceSet getResourceSet()
	{
		return getEditingDomain().getResourceSet();
	}

	public abstract Resource createResource(URI url, String contentType);


	/**
	 * Created lazily and kept for the service's lifetime; load writes into it, so entries from
	 * earlier loads remain in later ones.
	 */
	public Map<String,Object> getOptions()
	{
		if (options == null)
		{
			options = new HashMap<String, Object>();
		}
		return options;
	}
	
	public String getDefaultContentType()
	{
		return "";
	}

	
	public EObject load(URI uri)
	{
		return load(uri, getDefaultContentType(), new BasicMonitor());
	}
	
	public EObject load(URI uri, String contentType, Monitor monitor)
	{
		Resource resource = createResource(uri, contentType);
		try
		{
			// Copies the resource set's load options into the shared map; each key is cast to
			// String, so a key of any other type throws ClassCastException.
			getResourceSet().getLoadOptions().forEach((key, value) -> getOptions().put((String) key, value));
			getOptions().put(UpgradingURIConverter.OPTION_PROGRESS_MONITOR, monitor);
			resource.load(getOptions());
		}
		catch (IOException e)
		{
			// A failed load is reported and logged but not rethrown; the root is still extracted
			// from whatever the resource holds, which may yield null.
			errorListener.notifyLoadErrorsAndWarnings(resource, e);
			logger.error(getStackTrace(e),e);
		}

		EObject rootEObject = extractRootEObject(resource);
		
		return rootEObject;
	}
	
	
	public EObject create(URI uri, String contentType, final EObject initialRootContent, Monitor monitor)
	{
		Resource resource = createResource(uri, contentType);

		EObject rootEObject;
		if (resource != null)
		{
			// Adding the root through a ChangeCommand on the command stack makes the creation
			// undoable and leaves the stack needing a save.
			ChangeCommand changeCommand = new ChangeCommand(resource)
			{
				protected void doExecute()
				{
					resource.getContents().add(initialRootContent);
				}
			};

			getEditingDomain().getCommandStack().execute(changeCommand);
			rootEObject = extractRootEObject(resource);
		}
		else
		{
			rootEObject = null;
		}
		
		return rootEObject;
		
	}
	
	public EObject getRootEObject()
	{
		Resource resource = getRootResource();
		EObject rootEObject;
		if (resource != null)
		{
			rootEObject = extractRootEObject(resource);
		}
		else
		{
			rootEObject = null;
		}
		return rootEObject;
	}

	/**
	 * Returns the first content object even when its EClass doesn't match; a mismatch is only
	 * logged and added to resource.getErrors(), where analyzeResourceProblems later finds it. Null
	 * comes back for a null or empty resource, or when the first entry is not an EObject.
	 */
	protected EObject extractRootEObject(Resource resource)
	{
		EObject rootEObject;
		if (   (resource != null) 
			&& (resource.getContents().size() > 0 ))
		{
			Object rootContents = resource.getContents().get(0);
			if ((rootContents != null) && (rootContents instanceof EObject))
			{
				rootEObject = (EObject) rootContents;
			    EClass rootEObjectEClass = rootEObject.eClass();
			    
				// Should have the name of rootModelEClass
			    if (rootEObjectEClass.getName().equals(rootModelEClass.getName()))
				{
					// Enforce that an eClass of the same name is the very same eClass
			        if (rootEObjectEClass != rootModelEClass)
			        {
			        	// Sorry, no match...
			        	PersistenceServiceException exception = new PersistenceServiceException("Expected root eObject to have eClass '"
								+rootModelEClass.getName()+"' with nsURI '"+rootModelEClass.getEPackage().getNsURI()
								+"', but found eObject with different eClass with the same name: '"
								+rootEObjectEClass.getName()+"' with nsURI '"+rootEObjectEClass.getEPackage().getNsURI()+"'");
					    // An EClass with the same name but a different instance is still recorded
					    // as an error, even though the object is returned.
					    resource.getErrors().add(exception);
			        	logger.warn(exception.getMessage());
			        }
				}
				else
				{
					PersistenceServiceException exception = new PersistenceServiceException("Expected root eObject to have eClass '" +rootModelEClass.getName()
						+"' but found eObject with eClass named '"+rootEObjectEClass.getName()+"'");
					resource.getErrors().add(exception);
					logger.warn(exception.getMessage());
				}
			}
			else
			{
				PersistenceServiceException exception = new PersistenceServiceException("Expected root contents of Resource '" +resource.getURI()
						+"' to be an EObject but found " + rootContents);
				resource.getErrors().add(exception);
				logger.warn(exception.getMessage());
				rootEObject = null;
			}
		}
		else
		{
			rootEObject = null;
		}
		return rootEObject;
	}

	/**
	 * The first resource of the editing domain's resource set counts as the root; the result is
	 * null when the domain or its resource set is null or the set holds no resources.
	 */
	public Resource getRootResource()
	{
		Resource resource;
		EditingDomain ed = getEditingDomain();
		if ( (ed != null)
		   &&(ed.getResourceSet() != null)
		   &&(ed.getResourceSet().getResources().size() > 0) )
		{
			resource = (Resource) getEditingDomain().getResourceSet().getResources().get(0);
		}
		else
		{
			resource = null;
		}
		return resource;
	}

	public ILoadSaveErrorListener getErrorListener()
	{
		return errorListener;
	}
	
	public void setErrorListener( ILoadSaveErrorListener errorListener)
	{
		this.errorListener = errorListener;
	}

	
	public EClass getRootModelEClass()
	{
		return rootModelEClass;
	}

	public void setRootModelEClass( EClass rootModelEClass)
	{
		this.rootModelEClass = rootModelEClass;
	}

	@Override
	protected void doDeactivate() throws Exception
	{
		// After deactivation no listener is set, so a new one must be supplied before load or save
		// runs again.
		errorListener = null;
	}

	public IEditingDomainProvider getEditingDomainProvider()
	{
		return editingDomainProvider;
	}

	public void setEditingDomainProvider(IEditingDomainProvider editingDomainProvider)
	{
		this.editingDomainProvider = editingDomainProvider;
	}
	
	/**
	 * Checks existence by opening an input stream through the resource set's URI converter: an
	 * opened stream means persisted and is closed at once, and an IOException means not persisted.
	 */
	protected boolean isPersisted(Resource resource)
	{
	    boolean result = false;
	    try
	    {
	      InputStream stream = getResourceSet().getURIConverter().createInputStream(resource.getURI());
	      if (stream != null)
	      {
	        result = true;
	        stream.close();
	      }
	    }
	    catch (IOException e)
	    {
	    	// Nothing to do here...
	    }
	    return result;
	  }

	/**
	 * Renders the full stack trace, including causes, into a string for logging.
	 */
	public String getStackTrace(Throwable aThrowable) {
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		aThrowable.printStackTrace(printWriter);
		return result.toString();
	}

	
}
