// Stands in for the workspace program's graph hierarchy: a subset is a node of the graph, and the
// hierarchy records its member nodes.
package org.syritro.workspace;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import org.syritro.dex.ObservableGraph;

public class GraphHierarchy {

	ObservableGraph og;
	Map<Long,Collection<Long>> subsets = new LinkedHashMap<Long,Collection<Long>>();

	public GraphHierarchy(ObservableGraph observableGraph) {
		og = observableGraph;
	}

	/**
	 * Makes a new node of the given node type and records the given nodes as its members.
	 */
	public long newGraphSubset(int nodeType, Collection<Long> nodes) {
		long subset = og.newNode(nodeType);
		subsets.put(subset, new TreeSet<Long>(nodes));
		return subset;
	}

	public boolean isGraphSubset(long oid) {
		return subsets.containsKey(oid);
	}

	public Collection<Long> getNodes(long subset) {
		return subsets.get(subset);
	}

	public Iterator<Long> getGraphSubsetOidIterator() {
		return subsets.keySet().iterator();
	}
}
