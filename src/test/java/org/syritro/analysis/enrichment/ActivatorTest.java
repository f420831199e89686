/*
 * Starts an embedded Felix framework, runs the plug-in's Activator against the framework's bundle
 * context, and checks the WorkspaceAction service it registers. The checks cover the reference
 * count, the display name and menu path properties, and that the service is an EnrichmentAction
 * that is enabled only while it holds a workspace graph.
 */
package org.syritro.analysis.enrichment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.syritro.dex.ObservableGraph;
import org.syritro.workspace.WorkspaceAction;
import org.syritro.workspace.WorkspaceGraph;

public class ActivatorTest {

	/**
	 * Gives each run its own empty framework storage folder, which JUnit deletes after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void registersOneDisabledActionUnderAnalysis() throws Exception {
		Map<String,String> config = new HashMap<String,String>();
		config.put(Constants.FRAMEWORK_STORAGE, folder.newFolder().getPath());
		Felix felix = new Felix(config);
		felix.start();
		try {
			BundleContext context = felix.getBundleContext();
			// The Activator is started by hand with the framework's own context, so no bundle jar
			// has to be installed.
			new Activator().start(context);
			ServiceReference<?>[] references = context.getServiceReferences(WorkspaceAction.class.getName(), null);
			// A null filter matches every registration under the class name, so this asserts that
			// exactly one service was registered.
			assertEquals(1, references.length);
			assertEquals("Enrichment Analysis", references[0].getProperty("DISPLAY_NAME"));
			assertArrayEquals(new String[]{"Analysis"}, (String[]) references[0].getProperty("MENU_PATH"));
			WorkspaceAction action = (WorkspaceAction) context.getService(references[0]);
			assertTrue(action instanceof EnrichmentAction);
			assertFalse(action.isEnabled());
			// The action only needs a graph to hand on, so a graph without a database will do.
			action.setWorkspaceGraph(new WorkspaceGraph(new ObservableGraph(null)));
			assertTrue(action.isEnabled());
			action.setWorkspaceGraph(null);
			assertFalse(action.isEnabled());
		} finally {
			felix.stop();
			felix.waitForStop(0);
		}
	}
}
