/* Replacement (stubs/) for EMFStore's ESConflictSet: only the members this project calls, plus the conflict detection. */
package org.eclipse.emf.emfstore.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.FeatureOperation;
import org.eclipse.emf.emfstore.server.model.ESOperation;

/**
 * The conflicts between a project's local operations and incoming ones. A feature changed on both sides
 * conflicts if it is single-valued and ends with different values, or if it is a list and one side removed a
 * value the other added.
 */
public class ESConflictSet {

	private final Set<ESConflict> conflicts = new LinkedHashSet<ESConflict>();

	public ESConflictSet(List<FeatureOperation> local, List<FeatureOperation> remote) {
		Map<String, List<FeatureOperation>> localByKey = byKey(local), remoteByKey = byKey(remote);
		for (Map.Entry<String, List<FeatureOperation>> entry : localByKey.entrySet()) {
			List<FeatureOperation> mine = entry.getValue(), theirs = remoteByKey.get(entry.getKey());
			if (theirs != null && conflict(mine, theirs)) {
				conflicts.add(new ESConflict("Feature '" + mine.get(0).getFeature() + "' of element " + mine.get(0).getElementId()
						+ " (" + mine.get(0).getElementClass() + ")", new LinkedHashSet<ESOperation>(mine), new LinkedHashSet<ESOperation>(theirs)));
			}
		}
	}

	public Set<ESConflict> getConflicts() {
		return conflicts;
	}

	private static boolean conflict(List<FeatureOperation> mine, List<FeatureOperation> theirs) {
		List<String> myOld = mine.get(0).getOldValues(), myNew = mine.get(mine.size() - 1).getNewValues();
		List<String> theirOld = theirs.get(0).getOldValues(), theirNew = theirs.get(theirs.size() - 1).getNewValues();
		if (!mine.get(0).isMany()) {
			return !myNew.equals(theirNew);
		}
		return overlap(minus(myNew, myOld), minus(theirOld, theirNew)) || overlap(minus(myOld, myNew), minus(theirNew, theirOld));
	}

	private static List<String> minus(List<String> values, List<String> removed) {
		List<String> result = new ArrayList<String>(values);
		result.removeAll(removed);
		return result;
	}

	private static boolean overlap(List<String> a, List<String> b) {
		return a.stream().anyMatch(b::contains);
	}

	private static Map<String, List<FeatureOperation>> byKey(List<FeatureOperation> operations) {
		Map<String, List<FeatureOperation>> result = new LinkedHashMap<String, List<FeatureOperation>>();
		for (FeatureOperation operation : operations) {
			result.computeIfAbsent(operation.getKey(), key -> new ArrayList<FeatureOperation>()).add(operation);
		}
		return result;
	}
}
