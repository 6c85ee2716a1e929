package com.ixrorex.emf.edocument.persist.config;

/**
 * Configuration of a persistence service: its name and the kind of storage it works on.
 */
public interface IPersistenceServiceConfiguration {

	/**
	 * The kinds of storage a document can live in. The order is the order of the menus.
	 */
	public enum StorageServiceType { XMI, CDO, EMFSTORE, TENEO }

	public static final IPersistenceServiceConfiguration XMI = new PersistenceServiceConfiguration("XMI", StorageServiceType.XMI);

	public static final IPersistenceServiceConfiguration CDO = new PersistenceServiceConfiguration("CDO", StorageServiceType.CDO);

	public static final IPersistenceServiceConfiguration EMFSTORE = new PersistenceServiceConfiguration("EMFStore", StorageServiceType.EMFSTORE);

	public String getName();

	public StorageServiceType getStorageServiceType();
}
