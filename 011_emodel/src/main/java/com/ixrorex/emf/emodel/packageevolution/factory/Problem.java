package com.ixrorex.emf.emodel.packageevolution.factory;

import com.ixrorex.emf.emodel.EModel;

/**
 * Represents a problem encountered during an upgrade
 *
 */
public interface Problem {

    public String getMessage();
    
    public EModel getTargetEModel();
    
}
