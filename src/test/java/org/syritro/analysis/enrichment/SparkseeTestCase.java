/*
 * Base class that gives each test a fresh Sparksee database in a temporary folder, wrapped as a
 * WorkspaceGraph in wg, and closes it afterwards. Subclasses add their data in their own @Before
 * methods, which JUnit 4 runs after this class's, and they work on it through graph.
 */
package org.syritro.analysis.enrichment;

import com.sparsity.sparksee.gdb.Database;
import com.sparsity.sparksee.gdb.Graph;
import com.sparsity.sparksee.gdb.Session;
import com.sparsity.sparksee.gdb.Sparksee;
import com.sparsity.sparksee.gdb.SparkseeConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.syritro.dex.ObservableGraph;
import org.syritro.workspace.WorkspaceGraph;

/**
 * Opens a new Sparksee database in a temporary folder for each test. Skips unless os.arch is
 * amd64: Sparksee's loader calls System.exit when its native library does not load.
 */
public abstract class SparkseeTestCase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Sparksee sparksee;
	Database database;
	Session session;
	Graph graph;
	WorkspaceGraph wg;

	@Before
	public void openGraph() throws Exception {
		// A failed assumption skips the test before any Sparksee object is made, so session stays
		// null.
		Assume.assumeTrue("Sparksee's native libraries are x86-64 only", "amd64".equals(System.getProperty("os.arch")));
		SparkseeConfig config = new SparkseeConfig();
		config.setLogFile(new File(folder.getRoot(), "sparksee.log").getPath());
		sparksee = new Sparksee(config);
		database = sparksee.create(new File(folder.getRoot(), "test.gdb").getPath(), "test");
		session = database.newSession();
		graph = session.getGraph();
		wg = new WorkspaceGraph(new ObservableGraph(graph));
	}

	@After
	public void closeGraph() {
		// session is null only when the test was skipped and nothing was opened; closing runs in
		// the reverse order of opening.
		if (session != null) {
			session.close();
			database.close();
			sparksee.close();
		}
	}

	/**
	 * Sorted so that assertions do not depend on the order in which the box lists its items.
	 */
	static List<String> sortedItems(JComboBox<String> box) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < box.getItemCount(); i++)
			items.add(box.getItemAt(i));
		Collections.sort(items);
		return items;
	}
}
