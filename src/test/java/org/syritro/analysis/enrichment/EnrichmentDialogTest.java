/*
 * Drives EnrichmentDialog end to end through Swing. Each test builds subsets in @Before, opens the
 * dialog by clicking the menu item that Workspace.addAction makes, fills in the set fields and
 * clicks Run. It then reads the results back from attributes of the "Virtual Edge" type. The edge
 * and attribute helpers look that type and attribute up by name on every call, so they work only
 * after a run has created them, and @After disposes every window so that dialogs do not carry over
 * between tests.
 */
package org.syritro.analysis.enrichment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sparsity.sparksee.gdb.Type;
import com.sparsity.sparksee.gdb.Value;

import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.syritro.workspace.GraphHierarchy;
import org.syritro.workspace.Workspace;

/**
 * Runs the dialog as the workspace opens it: from its Analysis menu, over subsets A, B and C of
 * eight genes and two tissues. With the three subset nodes the pool of all types holds 13 nodes.
 */
public class EnrichmentDialogTest extends SparkseeTestCase {

	/**
	 * Kept so that a test can pick this node type in the dialog's node-type table.
	 */
	int gene;
	/**
	 * This field and the two below hold the node ids of the three subset nodes, which are typed as
	 * text into the dialog's set fields.
	 */
	long a;
	long b;
	long c;

	@Before
	public void makeSubsets() {
		gene = graph.newNodeType("Gene");
		int tissue = graph.newNodeType("Tissue");
		long[] genes = new long[8];
		for (int i = 0; i < genes.length; i++)
			genes[i] = graph.newNode(gene);
		long liver = graph.newNode(tissue);
		long blood = graph.newNode(tissue);
		GraphHierarchy hierarchy = wg.getGraphHierarchy();
		int subset = graph.newNodeType("Subset");
		// a and c share genes 0 and 1 and the liver node, which is 3 members; b and c share only
		// gene 1.
		a = hierarchy.newGraphSubset(subset, Arrays.asList(genes[0], genes[1], genes[2], liver));
		b = hierarchy.newGraphSubset(subset, Arrays.asList(genes[1], genes[2], genes[3], genes[4]));
		c = hierarchy.newGraphSubset(subset, Arrays.asList(genes[0], genes[1], genes[5], liver, blood));
	}

	@After
	public void closeWindows() {
		for (Window window : Window.getWindows())
			window.dispose();
	}

	EnrichmentDialog openDialog() {
		// Going through Workspace.addAction hands the action the workspace and its graph first, as
		// the running program does.
		new Workspace(wg).addAction(new EnrichmentAction(), "Enrichment Analysis", new String[]{"Analysis"}).doClick();
		for (Window window : Window.getWindows()) {
			// A dialog that an earlier run disposed is still listed by Window.getWindows but is no
			// longer displayable, so it is skipped.
			if (window instanceof EnrichmentDialog && window.isDisplayable())
				return (EnrichmentDialog) window;
		}
		throw new AssertionError("the menu item opened no dialog");
	}

	/**
	 * Sets the Monte Carlo run count to 200 and clicks each button labelled Run among the content
	 * pane's direct children; a button nested deeper would not be found.
	 */
	static void run(EnrichmentDialog dialog, String set1, String set2) {
		dialog.set1Text.setText(set1);
		dialog.set2Text.setText(set2);
		dialog.mcRunsText.setText("200");
		for (Component component : dialog.getContentPane().getComponents()) {
			if (component instanceof JButton && "Run".equals(((JButton) component).getText()))
				((JButton) component).doClick();
		}
	}

	long edge(long subset1, long subset2) {
		return graph.findEdge(graph.findType("Virtual Edge"), subset1, subset2);
	}

	double attribute(long edge, String name) {
		return graph.getAttribute(edge, graph.findAttribute(graph.findType("Virtual Edge"), name)).getDouble();
	}

	@Test
	public void runWritesOverlapAndPValuesOnAnEdgeBetweenEachPair() {
		EnrichmentDialog dialog = openDialog();
		// The set fields take ids separated by a comma and white space, with leading spaces
		// allowed.
		run(dialog, a + ", " + b, " " + c);
		// a and c overlap in 3 nodes and b and c in 1; no edge is checked between a and b, which
		// are both in set 1.
		assertEquals(3.0, attribute(edge(a, c), "Overlap"), 0);
		assertEquals(1.0, attribute(edge(b, c), "Overlap"), 0);
		// Set 1 in and out of set 2, then the rest of the pool in and out of set 2.
		assertEquals(FishersExactTest.twoSidedP(3, 1, 2, 7), attribute(edge(a, c), "p-Value (Fisher)"), 1e-12);
		// For b and c, 1 of b is in c and 3 are outside it; of the other 9 nodes, 4 are in c and 5
		// are not.
		assertEquals(FishersExactTest.twoSidedP(1, 3, 4, 5), attribute(edge(b, c), "p-Value (Fisher)"), 1e-12);
		for (long edge : new long[]{edge(a, c), edge(b, c)}) {
			// The Monte Carlo value comes from random draws, so only its range is checked.
			double mcPValue = attribute(edge, "p-Value (MC)");
			assertTrue(mcPValue > 0 && mcPValue <= 1);
		}
		// A run that writes results closes the dialog.
		assertFalse(dialog.isDisplayable());
	}

	@Test
	public void rerunOverwritesTheOneEdgeOfThePair() {
		// A fresh dialog is opened for each run because the first run disposes its own.
		run(openDialog(), "" + a, "" + c);
		long edge = edge(a, c);
		// Overlap is set to -1 so that reading 3 afterwards shows the second run rewrote this same
		// edge.
		graph.setAttribute(edge, graph.findAttribute(graph.findType("Virtual Edge"), "Overlap"), new Value().setDouble(-1));
		run(openDialog(), "" + a, "" + c);
		// countEdges counts edges of every type, so this also rules out a second edge being added.
		assertEquals(1, graph.countEdges());
		assertEquals(3.0, attribute(edge, "Overlap"), 0);
	}

	@Test
	public void aNodeTypeRowKeepsOnlyThatTypeInThePool() {
		EnrichmentDialog dialog = openDialog();
		// Choosing Gene in row 0 limits the pool to the 8 genes, which drops liver from the
		// overlap: 2 in both, 1 only in a, 1 only in c (gene 5) and 4 in neither.
		dialog.nodeTypeTable.setValueAt(gene, 0, 0);
		run(dialog, "" + a, "" + c);
		assertEquals(2.0, attribute(edge(a, c), "Overlap"), 0);
		assertEquals(FishersExactTest.twoSidedP(2, 1, 1, 4), attribute(edge(a, c), "p-Value (Fisher)"), 1e-12);
	}

	@Test
	public void anEmptySetOrNoOutputWritesNothing() {
		EnrichmentDialog dialog = openDialog();
		// An empty set 1 creates no Virtual Edge type and leaves the dialog open.
		run(dialog, "", "" + c);
		assertEquals(Type.InvalidType, graph.findType("Virtual Edge"));
		assertTrue(dialog.isDisplayable());
		// With all three outputs unchecked, a run adds no edge.
		dialog.overlapCheckBox.setSelected(false);
		dialog.fisherPValueCheckBox.setSelected(false);
		dialog.mcPValueCheckBox.setSelected(false);
		run(dialog, "" + a, "" + c);
		assertEquals(0, graph.countEdges());
	}
}
