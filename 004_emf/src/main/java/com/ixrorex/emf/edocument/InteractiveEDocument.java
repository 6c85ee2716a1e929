/*
 * Adds an interactive layer over the base document: each lifecycle operation first asks a provider
 * for user input (a URI, a confirmation, root content), then hands a runnable that calls the
 * matching low-level overload to that provider. The steps are the same each time: gather input,
 * treat a null URI as cancellation and return OK, close any open document, run the runnable, and
 * read its result with getResult. InvocationTargetException and InterruptedException are not
 * rethrown; the provider's handleException turns them into the returned diagnostic. Success events
 * fire only when the result is the Diagnostic.OK_INSTANCE singleton. openOn and saveOn use
 * providers for the requested storage type and call preparePersistenceService before running.
 */
package com.ixrorex.emf.edocument;

import com.ixrorex.emf.commands.ChangeCommandWithResult;
import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;
import com.ixrorex.emf.edocument.interactive.InteractionProviderFactory;
import com.ixrorex.emf.edocument.interactive.InteractiveCloseProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveNewProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveOpenProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveSaveProvider;
import com.ixrorex.emf.edocument.persist.EDocumentOperation;
import com.ixrorex.emf.edocument.persist.EDocumentUtils;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.util.progress.SubMonitor;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Manager with interactive support for save, open and close operations.
 * 
 *
 */
@SuppressWarnings("javadoc")
public abstract class InteractiveEDocument<T extends EObject> extends BaseEDocument<T> {

    /**
     * One logger shared by every instance; it traces chosen URIs at debug level and records close
     * errors and saveOn redirects.
     */
    private static Logger logger = Logger.getLogger(InteractiveEDocument.class);
    

    /**
     * Subclasses return the provider factory for a storage type. Every operation looks it up at
     * call time: openOn and saveOn pass the requested new type, and all other operations pass
     * getStorageType().
     */
    public abstract InteractionProviderFactory<T> getInteractionProviderFactory(IPersistenceServiceConfiguration.StorageServiceType storageType);


    /**
     * The provider supplies both the root content and the URI. The content is gathered before the
     * URI is asked for, so it is produced even when the URI prompt is cancelled.
     */
    @Override
    public Diagnostic createNew(IEDocumentContentProvider<T> rootContentProvider) {
        
        InteractiveNewProvider<T> newProvider = getInteractionProviderFactory(getStorageType()).getNewProvider(rootContentProvider);
        
        final T initialRootContent = newProvider.gatherInitialRootContent();

        final URI uri = newProvider.gatherNewURI();
        if(uri == null) return Diagnostic.OK_INSTANCE; // cancelled: nothing to create
        logger.debug("Creating new document with URI: " + uri.toString());
        
        // Closing comes after a URI was chosen, so cancelling the URI prompt never closes the
        // current document.
        if(isOpen()) {
            Diagnostic closed = close(); if(closed != Diagnostic.OK_INSTANCE) return closed; // close cancelled or failed: keep the open document
        }

        // The runnable captures uri and initialRootContent as finals; the provider calls run with
        // its own monitor, and the diagnostic of the low-level createNew comes back through
        // setResult and getResult.
        final RunnableWithResultAndMonitor<Diagnostic> runnable = new RunnableWithResultAndMonitor.Impl<Diagnostic>() {
            @Override
            public void run(Monitor monitor) throws InvocationTargetException,
                    InterruptedException {

                Diagnostic d = InteractiveEDocument.this.createNew(uri, initialRootContent, monitor);
                setResult(d);
            }
        };
        
        Diagnostic d;
        try {
            // The persistence service is set up for the new URI before the provider runs the
            // creation, and its boolean result is ignored here. An EDocumentException from this
            // step skips runNew entirely and becomes the returned diagnostic.
            preparePersistenceService(uri);
            
            newProvider.runNew(runnable);
            d = runnable.getResult();
        } catch (InvocationTargetException e) {
            d = newProvider.handleException(e);
        } catch (InterruptedException e) {
            d = newProvider.handleException(e);
        } catch (EDocumentException e) {
            d = BasicDiagnostic.toDiagnostic(e);
        }

        // This is an identity comparison: only the OK_INSTANCE singleton fires documentCreated,
        // and a separately built diagnostic with OK severity would not.
        if(d == Diagnostic.OK_INSTANCE) {
            fireDocumentCreated(this);
        } 
        
        return d;
    }
    
    /**
     * Opens a document chosen through the open provider of the current storage type. A null URI
     * returns OK without closing or loading anything, and no listener is notified from this method
     * itself.
     */
    @Override
    public Diagnostic open() {

        InteractiveOpenProvider openProvider = getInteractionProviderFactory(getStorageType()).getOpenProvider();
        final URI uri = openProvider.gatherOpenURI();
        
        Diagnostic d;
        if(uri != null) {
            logger.debug("Opening URI: " + uri.toString());
            
            // close the current model first
            if(isOpen()) {
                if((d = close()) != Diagnostic.OK_INSTANCE) return d; // close cancelled or failed: keep the open document
            } else {
                d = Diagnostic.OK_INSTANCE;
            }

            final RunnableWithResultAndMonitor<Diagnostic> runnable = new RunnableWithResultAndMonitor.Impl<Diagnostic>() {
                @Override
                public void run(Monitor monitor) throws InvocationTargetException,
                        InterruptedException {
                    Diagnostic d = InteractiveEDocument.this.internalOpen(uri, monitor);
                    setResult(d);
                }
            };
            
            try {
                // The flush runs whenever runOpen returns normally, before the result is read, so
                // the undo history is cleared even when internalOpen reported an error.
                openProvider.runOpen(runnable);
                // flush the command stack since it is not necessary anymore
                EditingDomain ed = getEditingDomainProvider().getEditingDomain();
                ed.getCommandStack().flush();
                
                d = runnable.getResult();
            } catch (InvocationTargetException e) {
                d = openProvider.handleException(e);
            } catch (InterruptedException e) {
                d = openProvider.handleException(e);
            }
        } else {
            d = Diagnostic.OK_INSTANCE; //Result is an empty instance which is expected in this case.
        }
        
        return d;

    }

    
    
    
    /**
     * Opens a document chosen through the providers of newStorageType rather than the current
     * type. It closes the current document first and then prepares persistence for the chosen URI.
     */
    @Override
    public Diagnostic openOn(IPersistenceServiceConfiguration.StorageServiceType newStorageType) {

        InteractiveOpenProvider openProvider = getInteractionProviderFactory(newStorageType).getOpenProvider();
        final URI uri = openProvider.gatherOpenURI();
        
        Diagnostic d;
        boolean storageTypeChanged;
        if(uri != null) {
            
            // close the current model first
            if(isOpen()) {
                if((d = close()) != Diagnostic.OK_INSTANCE) return d; // close cancelled or failed: keep the open document
            } else {
                d = Diagnostic.OK_INSTANCE;
            }

            final RunnableWithResultAndMonitor<Diagnostic> runnable = new RunnableWithResultAndMonitor.Impl<Diagnostic>() {
                @Override
                public void run(Monitor monitor) throws InvocationTargetException,
                        InterruptedException {
                    Diagnostic d = InteractiveEDocument.this.internalOpen(uri, monitor);
                    // logXMIID runs after every internalOpen that returns, whatever diagnostic it
                    // produced.
                    InteractiveEDocument.this.logXMIID();

                    setResult(d);
                }
            };
            try {
                // preparePersistenceService reports whether the storage type changed. That flag
                // alone decides whether documentStorageTypeChanged fires, independent of whether
                // the open succeeded.
                storageTypeChanged = preparePersistenceService(uri);
                openProvider.runOpen(runnable);
                d = runnable.getResult();
            } catch (InvocationTargetException e) {
                // An exception from runOpen sets the flag to true even when the prepare step
                // reported no change, so listeners are told whenever preparation completed. An
                // EDocumentException from the prepare step itself counts as no change.
                storageTypeChanged = true;
                d = openProvider.handleException(e);
            } catch (InterruptedException e) {
                storageTypeChanged = true;
                d = openProvider.handleException(e);
            } catch (EDocumentException e) {
                storageTypeChanged = false;
                d = BasicDiagnostic.toDiagnostic(e);
            }
            // documentOpened was fired by internalOpen
            if(storageTypeChanged) {
                fireDocumentStorageTypeChanged(this);
            }
        } else {
            d = Diagnostic.OK_INSTANCE; //Result is an empty instance which is expected in this case.
        }
        
        return d;

    }


    /**
     * User is made to select URI for the resource, then the document is saved to that location.
     */
    @Override
    public Diagnostic saveAs() {

        // The provider receives the current URI. A null answer means cancellation and returns OK
        // without saving and without firing documentSaved.
        InteractiveSaveProvider saveProvider = getInteractionProviderFactory(getStorageType()).getSaveProvider();
        final URI uri = saveProvider.gatherSaveAsURI(getURI());
        
        Diagnostic d;
        if(uri != null) {
            
            final RunnableWithResultAndMonitor<Diagnostic> runnable = new RunnableWithResultAndMonitor.Impl<Diagnostic>() {
                @Override
                public void run(Monitor monitor) throws InvocationTargetException,
                        InterruptedException {
                    Diagnostic d = InteractiveEDocument.this.saveAs(uri, monitor);
                    setResult(d);
                }
            };
            try {
                saveProvider.runSave(runnable);
                d = runnable.getResult();
                // documentSaved fires only for the OK singleton returned by a completed run; a
                // diagnostic from handleException fires nothing.
                if(d == Diagnostic.OK_INSTANCE) {
                    fireDocumentSaved(this);
                } 
            } catch (InvocationTargetException e) {
                d = saveProvider.handleException(e);
            } catch (InterruptedException e) {
                d = saveProvider.handleException(e);
            }
        } else {
            d = Diagnostic.OK_INSTANCE;
        }
        return d;
    }
    

    /**
     * Moves the document to another storage type. If the type is unchanged, it warns and delegates
     * to saveAs. If there is no content, it returns an ERROR diagnostic. Otherwise it closes the
     * current document and creates a new one from a copy of its content at a URI chosen for the
     * new type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Diagnostic saveOn(final IPersistenceServiceConfiguration.StorageServiceType newStorageType) {
        
        Diagnostic d;
        if(getStorageType() != newStorageType) {
            final T eObject = getContents();
            if(eObject != null) {
                // first we create a new document by providing it with the contents of the current doc. This would allow us to
                // separate concerns and keep save on new by simply redirecting it to the create New functionality for the new model.
                
                IEDocumentContentProvider<T> eDocumentContentProvider = new IEDocumentContentProvider<T>() {
                    // The content is produced on demand: cleanupAndCopyDocument runs each time
                    // getContent is called, not when this provider object is created.
                    @Override
                    public T getContent() {
                        // a cleaned up copy of the current content becomes the content of the new document
                        T result = cleanupAndCopyDocument(eObject);
                        return result;
                    }
                    
                };
                
                
                // Both the URI prompt and content gathering come from the factory for
                // newStorageType. A null URI returns OK and leaves the current document open and
                // unchanged.
                final InteractiveNewProvider<T> newProvider = getInteractionProviderFactory(newStorageType).getNewProvider(eDocumentContentProvider);
                final URI uri = newProvider.gatherNewURI();
                
                if(uri != null) {

                    final RunnableWithResultAndMonitor<Diagnostic> runnable = new RunnableWithResultAndMonitor.Impl<Diagnostic>() {
                        @Override
                        public void run(final Monitor monitor) throws InvocationTargetException, InterruptedException {
                            
                            try {

                                // The task has ten ticks: three are reported when the command
                                // starts executing and the remaining seven go to the low-level
                                // createNew through a SubMonitor, so 3 + 7 = 10. monitor.done in
                                // the finally block ends the task on every path, including early
                                // error results.
                                monitor.beginTask("Saving on " + uri, 10);
                                
                                // Root content is gathered inside the runnable, after the URI was
                                // chosen. A null result yields an ERROR diagnostic before close is
                                // called, so the current document stays open.
                                final T rootContent = newProvider.gatherInitialRootContent();
                                
                                if(rootContent != null) {
                                    // eObject was captured before this close and still refers to
                                    // the old content; it becomes the target of the change command
                                    // below.
                                    Diagnostic d = InteractiveEDocument.this.close();                       
                                    if(d == Diagnostic.OK_INSTANCE) {
                                        
                                        try {
                                            // prepare the persistence service for the new location
                                            InteractiveEDocument.this.preparePersistenceService(uri);
                                            
                                            // The creation runs as a change command on the editing
                                            // domain's command stack, so the low-level createNew
                                            // executes inside a transaction as the interface asks;
                                            // getFirstResult then returns its diagnostic.
                                            ChangeCommandWithResult<Diagnostic> command = 
                                                                       new ChangeCommandWithResult<Diagnostic>(eObject) {
                                                        
                                                        
                                                        @Override
                                                        protected Diagnostic executeWithResult() {
                                                            monitor.worked(3);
                                                            final SubMonitor subMonitor = new SubMonitor(monitor, 7);

                                                            
                                                            return InteractiveEDocument.this.createNew(uri, rootContent, subMonitor);
                                                        }
                                                    };
                        
                                                    EditingDomain ed = InteractiveEDocument.this.getEditingDomainProvider().getEditingDomain();
                                                    ed.getCommandStack().execute(command);
                        
                                                    d = command.getFirstResult();
                                                    setResult(d);

                                        } catch (EDocumentException e) {
                                            // An EDocumentException while preparing the new
                                            // location becomes the result. At this point the old
                                            // document is already closed and nothing has been
                                            // created.
                                            d = BasicDiagnostic.toDiagnostic(e);
                                            setResult(d);
                                        }                        
                                    } else {
                                        setResult(d); // close cancelled or failed: keep the open document
                                    }                                
                                } else {
                                    BasicDiagnostic bd = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument",
                                            0, EDocumentUtils.getErrorMessage(getURI(), EDocumentOperation.SAVEON) + " No content to create model.", new Object[] {});                        
                                    setResult(bd);
                                }       
                            } finally {
                                monitor.done();
                            }
                        }
                    };
                    try {
                        newProvider.runNew(runnable);
                        
                        // save all resources of the resource set
                        EditingDomain ed = getEditingDomainProvider().getEditingDomain();
                        ResourceSet rs = ed.getResourceSet();
                        // Only after a successful creation is every resource in the resource set
                        // saved with default options and the command stack flushed. A failing save
                        // raises IOException, which the provider converts, and then no events
                        // fire.
                        if(runnable.getResult() == Diagnostic.OK_INSTANCE) {
                            for(Resource r : rs.getResources()) {
                                r.save(null); // save to not loose data
                            }
                        
                            ed.getCommandStack().flush();
                        }
                        d = runnable.getResult();
                        
                    } catch (InvocationTargetException e) {
                        d = newProvider.handleException(e);
                    } catch (InterruptedException e) {
                        d = newProvider.handleException(e);
                    } catch (IOException e) {
                        d = newProvider.handleException(e);
                    }

                    // On success, listeners receive documentCreated first and then
                    // documentStorageTypeChanged.
                    if(d == Diagnostic.OK_INSTANCE) {
                        fireDocumentCreated(this);
                        fireDocumentStorageTypeChanged(this);
                    } 
                    
                } else {
                    d = Diagnostic.OK_INSTANCE; //Result is an empty instance which is expected in this case.
                }                
                
            } else {
                // Nothing can be copied when the current document has no root, so no provider is
                // asked for a URI.
                d = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument",
                        0, EDocumentUtils.getErrorMessage(getURI(), EDocumentOperation.SAVEON) + " Current document has no content.", new Object[] {});
                
            }         
        } else {
            // Same storage type means no migration is needed, so the user is taken through the
            // ordinary save-as dialog flow instead.
            logger.warn("Save On should be used when the storage type is changing. Redirecting to Save As");
            d = saveAs();
        }
        return d;
    }    
    
    

    @Override
    public Diagnostic save() {

        // Saves through the save provider of the current storage type without asking for a URI.
        InteractiveSaveProvider saveProvider = getInteractionProviderFactory(getStorageType()).getSaveProvider();

        final RunnableWithResultAndMonitor<Diagnostic> runnable = new RunnableWithResultAndMonitor.Impl<Diagnostic>() {
            @Override
            public void run(Monitor monitor) throws InvocationTargetException,
                    InterruptedException {
                Diagnostic d = InteractiveEDocument.this.save(monitor);
                setResult(d);
            }
        };
        
        Diagnostic d;
        try {
            saveProvider.runSave(runnable);
            d = runnable.getResult(); //TODO. Check d for resource errors.
            // documentSaved fires only when the low-level save returned the OK singleton.
            if(d == Diagnostic.OK_INSTANCE) fireDocumentSaved(this);
        } catch (InvocationTargetException e) {
            d = saveProvider.handleException(e);
        } catch (InterruptedException e) {
            d = saveProvider.handleException(e);
        }
            
        
        return d;
    }
    
    @Override
    public Diagnostic close() {
      
        Diagnostic d;
        // A document that is not open yields OK_INSTANCE after an error is logged, so a second
        // close returns OK.
        if(!isOpen()) {
            logger.error("Cannot close() a document that is not open.");
            d = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument",
                    0, EDocumentUtils.getErrorMessage(getURI(), EDocumentOperation.CLOSE) + " Cannot close() a document that is not open.", new Object[] {});
            d = Diagnostic.OK_INSTANCE; // return Diagnostic.OK because document is not open. Nothing to close in a sense...
        } else {
    
            // An open document without a URI is reported as an error; nothing is closed and no
            // listener is notified.
            if(getURI() != null) {
                InteractionProviderFactory<T> providerFactory = getInteractionProviderFactory(getStorageType());
                InteractiveCloseProvider closeProvider = providerFactory.getCloseProvider();
                
                // If the provider declines, an ERROR diagnostic is returned. createNew, open,
                // openOn and saveOn compare against OK_INSTANCE and keep the current document in
                // that case.
                boolean proceed = closeProvider.confirmClose(this);
                if(proceed) {
                    final RunnableWithResultAndMonitor<Diagnostic> runnable = new RunnableWithResultAndMonitor.Impl<Diagnostic>() {
                        @Override
                        public void run(Monitor monitor) throws InvocationTargetException,
                                InterruptedException {
                            Diagnostic d = InteractiveEDocument.this.close(monitor);
                            setResult(d);
                        }
                    };
                    
                    
                    // documentAboutToClose fires after confirmation but before runClose, so it has
                    // already gone out even if runClose later throws.
                    fireDocumentAboutToClose(this); // alert all listeners that close is imminent.
                    // The URI is read before the close runs, so documentClosed carries the address
                    // of the document that was open.
                    URI closedURI = getURI();
                    
                    try {
                        // if close cancelled, diagnostsic generated by the provider will be returned.
                        closeProvider.runClose(runnable);
                        // documentClosed fires whenever runClose returns normally, whatever
                        // diagnostic the low-level close produced. When runClose throws, only the
                        // about-to-close event has been sent.
                        fireDocumentClosed(closedURI); // alert all listeners that document is closed.
                        d = runnable.getResult(); //TODO. Check d for resource errors.
                    } catch (InvocationTargetException e) {
                        d = closeProvider.handleException(e);
                    } catch (InterruptedException e) {
                        d = closeProvider.handleException(e);
                    }
                } else {
                    d = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument",
                            0, EDocumentUtils.getErrorMessage(getURI(), EDocumentOperation.CLOSE) + " Close cancelled.", new Object[] {});
                }
            } else {
                logger.error("Open document has no URI.");
                d = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument",
                        0, EDocumentUtils.getErrorMessage(getURI(), EDocumentOperation.CLOSE) + " Open document has no URI.", new Object[] {});
            }
        }
        return d;
    }
    
}
