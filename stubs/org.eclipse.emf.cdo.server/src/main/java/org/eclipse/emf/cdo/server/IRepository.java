/* Replacement (stubs/) for CDO's IRepository: only the members this project calls. */
package org.eclipse.emf.cdo.server;

import org.eclipse.emf.cdo.common.CDOCommonRepository;
import org.eclipse.net4j.util.lifecycle.ILifecycle;

/**
 * A repository served by this Java VM.
 */
public interface IRepository extends CDOCommonRepository, ILifecycle
{
	public IStore getStore();

	/**
	 * Property keys of repositories. The replacement keeps them; its store always keeps the latest contents only.
	 */
	public interface Props
	{
		public static final String OVERRIDE_UUID = "overrideUUID";

		public static final String SUPPORTING_AUDITS = "supportingAudits";

		public static final String SUPPORTING_BRANCHES = "supportingBranches";
	}
}
