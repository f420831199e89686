// Stands in for the workspace program's class of the same name.
package org.syritro.workspace;

public interface WorkspaceService {
}
