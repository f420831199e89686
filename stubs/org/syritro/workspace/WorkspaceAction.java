// Stands in for the workspace program's class of the same name: the type its plug-ins' menu actions register under.
package org.syritro.workspace;

import javax.swing.Action;

public interface WorkspaceAction extends Action {

	void setWorkspace(Workspace workspace);

	void setWorkspaceGraph(WorkspaceGraph workspaceGraph);

	void bindToWorkspace(WorkspaceService workspaceService);

	WorkspaceService getWorkspaceService();
}
