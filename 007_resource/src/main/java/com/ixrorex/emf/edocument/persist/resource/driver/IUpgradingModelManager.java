package com.ixrorex.emf.edocument.persist.resource.driver;

import com.ixrorex.emf.emodel.EModelEvolution;

/**
 * Interface for a ModelCatalogManager that can support upgrading models that were derived from an EModel-Evolution 
 */
public interface IUpgradingModelManager {
  
  /**
   * @return the EModel evolution of this model manager
   */
  public EModelEvolution getEModelEvolution();

  /**
   * Look up the EModelCatalog to determine the most recent version of the EModel.
   * The most recent version of the EModel is semantically the highest version.  
   * We are matching the EModelVersion and the EModelsModelVersion. 
   * @return content type representing the most recent version of the target EModel
   */
  public String getMostRecentEModelContentType();
  
}
