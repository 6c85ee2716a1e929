/*
 * Declares the auto-save machine's states and triggering events, plus byte codes marking an
 * acknowledgement as success or failure.
 */
package com.ixrorex.emf.emodel.autosave;

public interface IAutoSave {

	public static enum AutoSaveState {
		DISABLED,

		READY,
		SAVE_SCHEDULED,
		SAVING,
		SUSPENDED
	}

	public static enum AutoSaveEvent {
		MODEL_CHANGE, MODEL_SYNC,
		SAVE,
		ENABLE,
		DISABLE
	}

	static final byte ACKNOWLEDGE_SUCCESS = 1;

	static final byte ACKNOWLEDGE_FAILURE = 0;
}
