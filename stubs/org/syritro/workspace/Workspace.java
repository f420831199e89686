// Stands in for the workspace program, which loads this plug-in: it opens a Sparksee graph of the
// subsets in a file, starts Felix with the bundle, and lists the registered actions in its menus.
package org.syritro.workspace;

import com.sparsity.sparksee.gdb.Database;
import com.sparsity.sparksee.gdb.EdgeData;
import com.sparsity.sparksee.gdb.Session;
import com.sparsity.sparksee.gdb.Sparksee;
import com.sparsity.sparksee.gdb.SparkseeConfig;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.syritro.dex.ObservableGraph;

public class Workspace extends JFrame {

	private static final long serialVersionUID = 1L;

	// LogManager keeps a logger only while somebody holds it, and the plug-in logs through it.
	static final Logger LOGGER = Logger.getLogger("WORKSPACE_LOGGER");

	static final String HOST_PACKAGES = "org.syritro.workspace, org.syritro.dex, org.syritro.gui.swing, "
			+ "org.syritro.gui.swing.input, org.syritro.gui.swing.typedriventables, com.sparsity.sparksee.gdb";

	WorkspaceGraph wg;
	Map<String,JMenu> menus = new HashMap<String,JMenu>();

	public Workspace(WorkspaceGraph workspaceGraph) {
		super("Workspace");
		wg = workspaceGraph;
		setJMenuBar(new JMenuBar());
		setSize(480, 320);
	}

	/**
	 * Hands the action this workspace and its graph, and adds an item for it under the menus that
	 * menuPath names, each made on first use.
	 */
	public JMenuItem addAction(WorkspaceAction action, String displayName, String[] menuPath) {
		action.setWorkspace(this);
		action.setWorkspaceGraph(wg);
		JMenu menu = null;
		String path = "";
		for (String name : menuPath) {
			path = path + "/" + name;
			JMenu next = menus.get(path);
			if (next == null) {
				next = new JMenu(name);
				menus.put(path, next);
				if (menu == null)
					getJMenuBar().add(next);
				else
					menu.add(next);
			}
			menu = next;
		}
		JMenuItem item = new JMenuItem(action);
		item.setText(displayName);
		menu.add(item);
		return item;
	}

	/**
	 * Each line is "SubsetName NodeType:nodeName ...": one node per distinct NodeType:nodeName, and
	 * each subset a node of the type "Subset". Returns every node's name by its id.
	 */
	static Map<Long,String> readSubsets(WorkspaceGraph wg, File file) throws IOException {
		ObservableGraph og = wg.getObservableGraph();
		Map<String,Integer> types = new HashMap<String,Integer>();
		Map<String,Long> nodes = new HashMap<String,Long>();
		Map<Long,String> names = new HashMap<Long,String>();
		int subsetType = og.newNodeType("Subset");
		for (String line : Files.readAllLines(file.toPath())) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#"))
				continue;
			Collection<Long> members = new ArrayList<Long>();
			for (int i = 1; i < words.length; i++) {
				Long node = nodes.get(words[i]);
				if (node == null) {
					String typeName = words[i].substring(0, words[i].indexOf(':'));
					Integer type = types.get(typeName);
					if (type == null) {
						type = og.newNodeType(typeName);
						types.put(typeName, type);
					}
					node = og.newNode(type);
					nodes.put(words[i], node);
					names.put(node, words[i]);
				}
				members.add(node);
			}
			long subset = wg.getGraphHierarchy().newGraphSubset(subsetType, members);
			names.put(subset, words[0]);
			System.out.println("Subset " + words[0] + ": " + subset);
		}
		return names;
	}

	static void printEdges(ObservableGraph og, Map<Long,String> names) {
		for (Integer type : og.findEdgeTypes()) {
			for (Long edge : og.select(type)) {
				EdgeData data = og.getEdgeData(edge);
				String line = names.get(data.getTail()) + " -- " + names.get(data.getHead());
				for (Integer attribute : og.findAttributes(type))
					line = line + ", " + og.getAttribute(attribute).getName() + " = " + og.getAttribute(edge, attribute);
				System.out.println(line);
			}
		}
	}

	/**
	 * args[0]: the bundle jar; args[1]: the subsets file.
	 */
	public static void main(String[] args) throws Exception {
		File folder = Files.createTempDirectory("workspace").toFile();
		SparkseeConfig sparkseeConfig = new SparkseeConfig();
		sparkseeConfig.setLogFile(new File(folder, "sparksee.log").getPath());
		final Sparksee sparksee = new Sparksee(sparkseeConfig);
		final Database database = sparksee.create(new File(folder, "workspace.gdb").getPath(), "workspace");
		final Session session = database.newSession();
		final WorkspaceGraph wg = new WorkspaceGraph(new ObservableGraph(session.getGraph()));
		final Map<Long,String> names = readSubsets(wg, new File(args[1]));

		Map<String,String> felixConfig = new HashMap<String,String>();
		felixConfig.put(Constants.FRAMEWORK_STORAGE, new File(folder, "felix").getPath());
		felixConfig.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, HOST_PACKAGES);
		final Felix felix = new Felix(felixConfig);
		felix.start();
		BundleContext context = felix.getBundleContext();
		context.installBundle(new File(args[0]).toURI().toString()).start();

		Workspace workspace = new Workspace(wg);
		for (ServiceReference<?> reference : context.getServiceReferences(WorkspaceAction.class.getName(), null)) {
			workspace.addAction((WorkspaceAction) context.getService(reference),
					(String) reference.getProperty("DISPLAY_NAME"), (String[]) reference.getProperty("MENU_PATH"));
		}
		workspace.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		workspace.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosed(WindowEvent event) {
				printEdges(wg.getObservableGraph(), names);
				session.close();
				database.close();
				sparksee.close();
				try {
					felix.stop();
					felix.waitForStop(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.exit(0);
			}
		});
		workspace.setVisible(true);
	}
}
