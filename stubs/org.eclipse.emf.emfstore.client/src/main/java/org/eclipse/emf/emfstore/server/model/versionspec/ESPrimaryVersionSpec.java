/* Replacement (stubs/) for EMFStore's ESPrimaryVersionSpec: only the members this project calls. */
package org.eclipse.emf.emfstore.server.model.versionspec;

/**
 * A version number of a project on the server (0 is the version created by sharing).
 */
public class ESPrimaryVersionSpec implements ESVersionSpec {

	private final int identifier;

	public ESPrimaryVersionSpec(int identifier) {
		this.identifier = identifier;
	}

	public int getIdentifier() {
		return identifier;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ESPrimaryVersionSpec && ((ESPrimaryVersionSpec) obj).identifier == identifier;
	}

	@Override
	public int hashCode() {
		return identifier;
	}

	@Override
	public String toString() {
		return "Version " + identifier;
	}
}
