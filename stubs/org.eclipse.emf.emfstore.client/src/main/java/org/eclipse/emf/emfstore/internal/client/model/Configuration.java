/* Replacement (stubs/) for EMFStore's Configuration: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model;

/**
 * The client's settings.
 */
public final class Configuration {

	private static final Behavior CLIENT_BEHAVIOR = new Behavior();

	private Configuration() {
	}

	public static Behavior getClientBehavior() {
		return CLIENT_BEHAVIOR;
	}

	/**
	 * How the client behaves.
	 */
	public static final class Behavior {

		/**
		 * A setting of the customised EMFStore the code was written for: whether undoing commands of the command
		 * stack must stay in step with the local change package.
		 *
		 * @return the system property <code>emfstore.commandStackUndo</code> (default false)
		 */
		public boolean isEnableCommmandStackUndoActivated() {
			return Boolean.getBoolean("emfstore.commandStackUndo");
		}
	}
}
