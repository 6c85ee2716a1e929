/*
 * An EMF ResourceImpl subclass whose load override passes the given options unchanged to the
 * inherited load.
 */
package com.ixrorex.emf.emodel.upgrade;

import java.io.IOException;
import java.util.Map;

import org.eclipse.emf.ecore.resource.impl.ResourceImpl;

public class UpgradingResource extends ResourceImpl {

	
	
	
	@Override
	public void load(Map<?, ?> options) throws IOException {
		super.load(options);
	}

	
	
	
}// end UpgradingResource class
