/* Replacement (stubs/) for EMFStore's ESVersionSpec: only the members this project calls. */
package org.eclipse.emf.emfstore.server.model.versionspec;

/**
 * Names a version of a project: a numbered {@link ESPrimaryVersionSpec} or the server's head.
 */
public interface ESVersionSpec {

	ESVersionSpec HEAD = new ESVersionSpec() {
		@Override
		public String toString() {
			return "HEAD";
		}
	};

	Factory FACTORY = new Factory();

	/**
	 * Creates version specs.
	 */
	final class Factory {
		public ESVersionSpec createHEAD() {
			return HEAD;
		}
	}
}
