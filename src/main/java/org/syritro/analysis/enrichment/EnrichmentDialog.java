/*
 * Dialog that compares two groups of graph subsets by node overlap and writes the results onto
 * edges between the subsets. The constructor builds the form and shows it. Run turns each text
 * field's objects into subset ids through findSubsets and hands them to runEnrichmentAnalysis.
 * That method gets or creates the output edge type and one attribute per checked output, and
 * builds the node pool from the node type table. For every subset pair it stores the overlap,
 * Fisher's exact p-value and a Monte Carlo p-value, then closes the dialog.
 */
package org.syritro.analysis.enrichment;

import com.sparsity.sparksee.gdb.Attribute;
import com.sparsity.sparksee.gdb.AttributeKind;
import com.sparsity.sparksee.gdb.DataType;
import com.sparsity.sparksee.gdb.Objects;
import com.sparsity.sparksee.gdb.Type;
import com.sparsity.sparksee.gdb.Value;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.LogManager;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.syritro.dex.ObservableGraph;
import org.syritro.gui.swing.ObjectsTextField;
import org.syritro.gui.swing.input.IntegerInputValidator;
import org.syritro.gui.swing.typedriventables.NodeTypeDrivenTable;
import org.syritro.gui.swing.typedriventables.TablePanel;
import org.syritro.workspace.WorkspaceGraph;

public class EnrichmentDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	WorkspaceGraph wg;
	ObservableGraph og;

	ObjectsTextField set1Text;
	ObjectsTextField set2Text;

	ObjectTypeSelector edgeTypeSelector;

	ObjectAttributeSelector overlapAttributeSelector;
	ObjectAttributeSelector fisherPValueAttributeSelector;
	ObjectAttributeSelector mcPValueAttributeSelector;

	JCheckBox overlapCheckBox;
	JCheckBox fisherPValueCheckBox;
	JCheckBox mcPValueCheckBox;

	JTextField mcRunsText;

	NodeTypeDrivenTable nodeTypeTable;

	/**
	 * These names are preselected in the combo boxes; each stands for a new type or attribute
	 * unless one with that name already exists, in which case the existing one is reused.
	 */
	static String defaultVirtualEdgeTypeName = "Virtual Edge";
	static String defaultOverlapAttributeName = "Overlap";
	static String defaultFisherPValueName = "p-Value (Fisher)";
	static String defaultMCPValueName = "p-Value (MC)";

	public EnrichmentDialog(WorkspaceGraph workspaceGraph) {
		int width = 400;
		int height = 420;
		this.setSize(width, height);

		wg = workspaceGraph;
		og = wg.getObservableGraph();

		this.setTitle("Enrichment analysis");

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setAlwaysOnTop(true);

		//Layout
		this.getContentPane().setLayout(
				new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

		JPanel topPanel = new JPanel();
		topPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		topPanel.add(new JLabel("Node Set 1"));
		set1Text = new ObjectsTextField(og, true, false, true, false);
		topPanel.add(set1Text);

		topPanel.add(new JLabel("Node Set 2"));
		set2Text = new ObjectsTextField(og, true, false, true, false);
		topPanel.add(set2Text);

		topPanel.add(new JLabel("Output edge type name"));
		// Edge category, so getCreateType makes a new edge type when the chosen name matches none.
		edgeTypeSelector = new ObjectTypeSelector(wg, ObjectCategories.Edge, true, defaultVirtualEdgeTypeName);
		topPanel.add(edgeTypeSelector);

		topPanel.add(new JLabel("Calculate overlap"));
		overlapCheckBox = new JCheckBox();
		overlapCheckBox.setSelected(true);
		topPanel.add(overlapCheckBox);

		topPanel.add(new JLabel("Overlap attribute name"));
		// Bound to the current edge type, which is InvalidType while the default new name is
		// selected, so at first only the default attribute name is listed.
		overlapAttributeSelector = new ObjectAttributeSelector(wg, edgeTypeSelector.getType(), true, defaultOverlapAttributeName);
		// New overlap attributes are Double with default 0.0; the two p-value attributes below
		// default to 1.0.
		overlapAttributeSelector.setNewAttributeParameters(DataType.Double, AttributeKind.Basic, new Value().setDouble(0.0));
		topPanel.add(overlapAttributeSelector);

		topPanel.add(new JLabel("Calculate Fisher's p-value"));
		fisherPValueCheckBox = new JCheckBox();
		fisherPValueCheckBox.setSelected(true);
		topPanel.add(fisherPValueCheckBox);

		topPanel.add(new JLabel("Fisher's p-value attribute name"));
		fisherPValueAttributeSelector = new ObjectAttributeSelector(wg, edgeTypeSelector.getType(), true, defaultFisherPValueName);
		fisherPValueAttributeSelector.setNewAttributeParameters(DataType.Double, AttributeKind.Basic, new Value().setDouble(1.0));
		topPanel.add(fisherPValueAttributeSelector);

		topPanel.add(new JLabel("Calculate MC p-value"));
		mcPValueCheckBox = new JCheckBox();
		mcPValueCheckBox.setSelected(true);
		topPanel.add(mcPValueCheckBox);

		topPanel.add(new JLabel("MC p-value attribute name"));
		mcPValueAttributeSelector = new ObjectAttributeSelector(wg, edgeTypeSelector.getType(), true, defaultMCPValueName);
		mcPValueAttributeSelector.setNewAttributeParameters(DataType.Double, AttributeKind.Basic, new Value().setDouble(1.0));
		topPanel.add(mcPValueAttributeSelector);

		topPanel.add(new JLabel("Number of MC runs"));
		mcRunsText = new JTextField();
		mcRunsText.setInputVerifier(new IntegerInputValidator());
		mcRunsText.setText("1000");
		topPanel.add(mcRunsText);

		// Ten rows of label and field pairs, matching the ten pairs added above.
		topPanel.setLayout(new GridLayout(10,2));
		this.getContentPane().add(topPanel);

		nodeTypeTable = 
				new NodeTypeDrivenTable(og, false, true);
		// runEnrichmentAnalysis reads an InvalidType row as all nodes, and one such row is added
		// here, so by default the pool is every node of the graph.
		nodeTypeTable.setDefaultNewRow(new Object[]{com.sparsity.sparksee.gdb.Type.InvalidType});
		nodeTypeTable.newRow();
		TablePanel ntp = new TablePanel(nodeTypeTable);
		ntp.setBorder(BorderFactory.createTitledBorder("Node Types"));
		this.getContentPane().add(ntp);

		JButton runButton = new JButton("Run");
		runButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Objects in either field that are not subsets are dropped before the analysis
				// runs.
				runEnrichmentAnalysis(findSubsets(set1Text.getObjects()),findSubsets(set2Text.getObjects()));
			}
		});
		this.getContentPane().add(runButton);

		//Functions
		edgeTypeSelector.addActionListener(
				new ActionListener(){
					@Override
					public void actionPerformed(
							ActionEvent arg0) {
						// Reloads each attribute list for the newly chosen edge type; setType
						// keeps whatever name is currently shown.
						overlapAttributeSelector.setType(edgeTypeSelector.getType());
						fisherPValueAttributeSelector.setType(edgeTypeSelector.getType());
						mcPValueAttributeSelector.setType(edgeTypeSelector.getType());
					}

				});

		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	/**
	 * Keeps only the ids that the graph hierarchy reports as subsets. Duplicates collapse in the
	 * set, and input with no subsets gives an empty set, which runEnrichmentAnalysis rejects.
	 */
	Set<Long> findSubsets(Collection<Long> nodes){
		Set<Long> set = new HashSet<Long>();
		for(Long node: nodes){
			if(wg.getGraphHierarchy().isGraphSubset(node))
				set.add(node);
		}
		return set;
	}

	void runEnrichmentAnalysis(Set<Long> set1, Set<Long> set2){

		// An empty set on either side stops the run with a log message and leaves the dialog open.
		if(set1.isEmpty()){
			LogManager.getLogManager().getLogger("WORKSPACE_LOGGER").info("Input for Node Set 1 is invalid");
			return;
		}
		if(set2.isEmpty()){
			LogManager.getLogManager().getLogger("WORKSPACE_LOGGER").info("Input for Node Set 2 is invalid");
			return;
		}

		int overlapAttribute = Attribute.InvalidAttribute;
		int fisherPValueAttribute  = Attribute.InvalidAttribute;
		int mcPValueAttribute  = Attribute.InvalidAttribute;

		//Create or get Virtual Edge Type for output
		int veType = edgeTypeSelector.getCreateType();

		// The output edge type was already got or created above, so it exists even if no output
		// box turns out to be checked.
		boolean somethingToDo = false;

		if(overlapCheckBox.isSelected()){
			// Passing veType rebinds the selector to the type just obtained, so the attribute is
			// found or created on that edge type even when the type is new.
			overlapAttribute  = overlapAttributeSelector.getCreateAttribute(veType);
			somethingToDo = true;
		}

		if(fisherPValueCheckBox.isSelected()){
			fisherPValueAttribute = fisherPValueAttributeSelector.getCreateAttribute(veType);
			somethingToDo = true;
		}

		if(mcPValueCheckBox.isSelected()){
			mcPValueAttribute = mcPValueAttributeSelector.getCreateAttribute(veType);
			somethingToDo = true;
		}

		// Union of the node types listed in the table. It is a TreeSet so the retainAll calls
		// below can look up members in logarithmic time.
		Set<Long> nodePool = new TreeSet<Long>();

		for(int i = 0; i < nodeTypeTable.getRowCount(); i++){
			int type = nodeTypeTable.getType(i);
			// An InvalidType row adds every node; duplicate or overlapping rows do no harm because
			// the pool is a set.
			if(type == com.sparsity.sparksee.gdb.Type.InvalidType){
				nodePool.addAll(og.selectNodes());
			} else {
				nodePool.addAll(og.select(type));
			}
		}

		if(somethingToDo){

			//Loop over tests
			for(Long subset1: set1){

				// Members of the subset restricted to the pool. This makes each node set part of
				// nodePool, which keeps every cell of the Fisher table non-negative.
				TreeSet<Long> nodeSet1 = new TreeSet<Long>();
				nodeSet1.addAll(wg.getGraphHierarchy().getNodes(subset1));
				nodeSet1.retainAll(nodePool);

				for(Long subset2: set2){

					TreeSet<Long> nodeSet2 = new TreeSet<Long>();
					nodeSet2.addAll(wg.getGraphHierarchy().getNodes(subset2));
					nodeSet2.retainAll(nodePool);

					//find or create edge
					long edge = og.findEdge(veType, subset1, subset2);
					// The virtual edge between the pair is reused if it exists, so repeated runs
					// overwrite its attributes instead of adding parallel edges.
					if(edge == Objects.InvalidOID)
						edge = og.newEdge(veType, subset1, subset2);

					//The test
					LogManager.getLogManager().getLogger("WORKSPACE_LOGGER").info("Test subset size:"+nodeSet1.size());

					int overlap = MonteCarlo.intersection(nodeSet1, nodeSet2).size();

					//Set overlap edge attribute
					if(overlapAttribute!=Attribute.InvalidAttribute)
						og.setAttribute(edge, overlapAttribute, new Value().setDouble(overlap));

					//Set Fisher p-value edge attribute
					if(fisherPValueAttribute!=Attribute.InvalidAttribute){
						// Set 2 members inside the pool but outside set 1. Table rows: set 1 in and
						// out of set 2, then the rest of the pool in and out of set 2.
						int bigoverlap = nodeSet2.size()-overlap;
						// Example: a pool of 100, set 1 with 10 nodes, set 2 with 20 nodes and an
						// overlap of 5 give the table 5, 5, 15, 75.
						double fisherPValue = FishersExactTest.twoSidedP(overlap, nodeSet1.size()-overlap, bigoverlap, nodePool.size()-nodeSet1.size()-bigoverlap);
						og.setAttribute(edge, fisherPValueAttribute, new Value().setDouble(fisherPValue));	
					}

					//Set MC p-value edge attribute
					if(mcPValueAttribute!= Attribute.InvalidAttribute){
						// Set 1 is the fixed test set, and the size of set 2 fixes how many pool
						// nodes each random draw takes.
						double mcPValue = MonteCarlo.pValue(nodeSet1, nodeSet2, nodePool,new Integer(mcRunsText.getText()));
						og.setAttribute(edge, mcPValueAttribute, new Value().setDouble(mcPValue));
					}

				}
			}
		}else{
			LogManager.getLogManager().getLogger("WORKSPACE_LOGGER").info("No outputs selected");
		}

		// Reached after the loops and also when no output was checked, so the dialog closes in
		// both cases, but not after an empty-input return.
		this.dispose();
	}
}
