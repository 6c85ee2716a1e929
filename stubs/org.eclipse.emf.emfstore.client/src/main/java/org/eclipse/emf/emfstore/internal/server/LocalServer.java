/* Replacement (stubs/) for the EMFStore server: an in-process server holding projects with versions, a head version and a lock owner. */
package org.eclipse.emf.emfstore.internal.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.emfstore.internal.client.model.ModelPackage;
import org.eclipse.emf.emfstore.internal.server.model.ProjectInfo;
import org.eclipse.emf.emfstore.internal.server.model.versioning.ChangePackage;
import org.eclipse.emf.emfstore.server.exceptions.ESException;

/**
 * The server, run inside the client. Each project is a directory named by its id holding <code>name.txt</code> and
 * one change package per version (<code>0.xmi</code>, made by sharing, holds the shared content; version n
 * &gt; 0 holds the operations of the n-th commit); the head is the last version. A lock (in memory) belongs
 * to a transaction id until it is released or its time is up; while held, only commits of that transaction pass.
 */
public class LocalServer {

	private final File directory;

	private final String user;

	/** project id -> {transaction id, expiry time in ms} */
	private final Map<String, Object[]> locks = new HashMap<String, Object[]>();

	public LocalServer(File directory, String user) {
		this.directory = directory;
		this.user = user;
		ModelPackage.eINSTANCE.getName(); // registers the package for loading
	}

	/**
	 * Accepts the one configured user.
	 */
	public void login(String username) throws ESException {
		if (!user.equals(username)) {
			throw new ESException("Unknown user " + username + " (this server accepts " + user + ")");
		}
	}

	public synchronized List<ProjectInfo> getProjects() throws ESException {
		List<ProjectInfo> projects = new ArrayList<ProjectInfo>();
		File[] files = directory.listFiles(File::isDirectory);
		for (File file : files == null ? new File[0] : files) {
			projects.add(new ProjectInfo(file.getName(), read(new File(file, "name.txt"))));
		}
		return projects;
	}

	/**
	 * @return the id of the new project, at version 0 with the given content
	 */
	public synchronized String createProject(String name, ChangePackage content) throws ESException {
		String id = EcoreUtil.generateUUID();
		File project = new File(directory, id);
		try {
			Files.createDirectories(project.toPath());
			Files.write(new File(project, "name.txt").toPath(), name.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new ESException("Cannot create project " + name + " in " + directory, e);
		}
		write(id, 0, content);
		return id;
	}

	public synchronized void deleteProject(String id) throws ESException {
		File project = project(id);
		for (File file : project.listFiles()) {
			file.delete();
		}
		if (!project.delete()) {
			throw new ESException("Cannot delete project " + id + " in " + directory);
		}
	}

	public synchronized int getHead(String id) throws ESException {
		String[] versions = project(id).list((dir, name) -> name.endsWith(".xmi"));
		return versions.length - 1;
	}

	/**
	 * @return the change packages of the versions after <code>from</code> up to <code>to</code>
	 */
	public synchronized List<ChangePackage> getChanges(String id, int from, int to) throws ESException {
		List<ChangePackage> changes = new ArrayList<ChangePackage>();
		for (int version = from + 1; version <= to; version++) {
			Resource resource = new XMIResourceImpl(URI.createFileURI(new File(project(id), version + ".xmi").getPath()));
			try {
				resource.load(null);
			} catch (IOException e) {
				throw new ESException("Cannot read version " + version + " of project " + id, e);
			}
			changes.add((ChangePackage) resource.getContents().get(0));
		}
		return changes;
	}

	/**
	 * Adds the changes as the new head version, if the project is not locked by another transaction; a commit of
	 * the lock's transaction releases the lock.
	 *
	 * @return the new version
	 */
	public synchronized int commit(String id, ChangePackage changes, String transactionId) throws ESException {
		Object[] lock = getLock(id);
		if (lock != null && !lock[0].equals(transactionId)) {
			throw new ESException("Project " + id + " is locked by another client");
		}
		int version = getHead(id) + 1;
		write(id, version, EcoreUtil.copy(changes));
		unlock(id, transactionId);
		return version;
	}

	/**
	 * Waits up to <code>timeout</code> ms for the project's lock and holds it for <code>timeout</code> ms.
	 *
	 * @return the transaction id owning the lock, <code>null</code> if the lock stayed taken
	 */
	public synchronized String lock(String id, long timeout) throws ESException {
		project(id);
		long end = System.currentTimeMillis() + timeout;
		while (getLock(id) != null) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return null;
			}
			try {
				wait(left);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		String transactionId = EcoreUtil.generateUUID();
		locks.put(id, new Object[] { transactionId, System.currentTimeMillis() + timeout });
		return transactionId;
	}

	/**
	 * @return whether the transaction held the project's lock
	 */
	public synchronized boolean unlock(String id, String transactionId) {
		Object[] lock = getLock(id);
		if (lock == null || !lock[0].equals(transactionId)) {
			return false;
		}
		locks.remove(id);
		notifyAll();
		return true;
	}

	private Object[] getLock(String id) {
		Object[] lock = locks.get(id);
		if (lock != null && (Long) lock[1] < System.currentTimeMillis()) {
			locks.remove(id);
			return null;
		}
		return lock;
	}

	private File project(String id) throws ESException {
		File project = new File(directory, id);
		if (!project.isDirectory()) {
			throw new ESException("No project " + id + " on the server");
		}
		return project;
	}

	private void write(String id, int version, ChangePackage changes) throws ESException {
		Resource resource = new XMIResourceImpl(URI.createFileURI(new File(project(id), version + ".xmi").getPath()));
		resource.getContents().add(changes);
		try {
			resource.save(null);
		} catch (IOException e) {
			throw new ESException("Cannot write version " + version + " of project " + id, e);
		}
	}

	private static String read(File file) throws ESException {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new ESException("Cannot read " + file, e);
		}
	}
}
