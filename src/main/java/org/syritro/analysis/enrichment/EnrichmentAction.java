/*
 * Menu action that opens the enrichment dialog for the workspace graph it was last given; it stays
 * disabled until a non-null graph arrives, and its workspace and service hooks do nothing.
 */
package org.syritro.analysis.enrichment;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.syritro.workspace.Workspace;
import org.syritro.workspace.WorkspaceAction;
import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;

public class EnrichmentAction extends AbstractAction implements WorkspaceAction {

	private static final long serialVersionUID = 1L;
	public WorkspaceGraph wg;

	public EnrichmentAction() {
		super("Enrichment Analysis");
		this.setEnabled(false);
	}

	@Override
	public void setWorkspace(Workspace workspace) {
	}

	@Override
	public void setWorkspaceGraph(WorkspaceGraph workspaceGraph) {
		wg = workspaceGraph;
		setEnabled(wg != null);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The dialog builds and shows itself in its constructor, so no reference to it is kept
		// here.
		new EnrichmentDialog(wg);
	}

	@Override
	public void bindToWorkspace(WorkspaceService workspaceService) {
	}

	@Override
	public WorkspaceService getWorkspaceService() {
		return null;
	}

}
