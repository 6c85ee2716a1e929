/*
 * Contract for a migrator that turns an EObject conforming to a source package URI into one for a
 * target package URI, plus the global registry of migrators keyed by source URI.
 */
package com.ixrorex.emf.emodel.registry;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.upgrade.ModelEvolutionException;

import java.util.Map;

import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.ecore.EObject;

public interface IMigrator {

  public static interface Descriptor {
    public IMigrator getMigrator();
    
    public String getSourceEModelPackageURI();
    public String getTargetEModelPackageURI();
  }


  public static interface Registry extends Map<String, Object> {
    /**
     * Values are typed as Object; the registry reader stores Descriptor objects keyed by source
     * package URI.
     */
    public static final Registry INSTANCE = IMigratorRegistry.createGlobalRegistry();
    
    public IMigrator getMigrator(String sourceEModelPackageURI);

  }

  public String getSourceEModelPackageURI();

  public void setSourceEModelPackageURI(String sourceEModelPackageURI);

  public String getTargetEModelPackageURI();

  public void setTargetEModelPackageURI(String targetEModelPackageURI);
  
  public EModel getNextEModel();
  
  public void setNextEModel(EModel eModel);
  
  /**
   * Converts one object, reporting progress to monitor; failures surface as
   * ModelEvolutionException.
   */
  public EObject migrate(EObject eObject, Monitor monitor) throws ModelEvolutionException;

}
