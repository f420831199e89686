// Stands in for the workspace program's class of the same name: a graph and its subset hierarchy.
package org.syritro.workspace;

import org.syritro.dex.ObservableGraph;

public class WorkspaceGraph {

	ObservableGraph og;
	GraphHierarchy hierarchy;

	public WorkspaceGraph(ObservableGraph observableGraph) {
		og = observableGraph;
		hierarchy = new GraphHierarchy(og);
	}

	public ObservableGraph getObservableGraph() {
		return og;
	}

	public GraphHierarchy getGraphHierarchy() {
		return hierarchy;
	}
}
