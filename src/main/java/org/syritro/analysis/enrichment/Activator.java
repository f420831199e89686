/*
 * Registers the enrichment action as a workspace action service when the bundle starts, with
 * properties giving its display name, service name and its place under the Analysis menu.
 */
package org.syritro.analysis.enrichment;

import java.util.Hashtable;

import org.syritro.workspace.WorkspaceAction;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {

		Hashtable<String,Object> props = new Hashtable<String, Object>();
		props.put("DISPLAY_NAME","Enrichment Analysis");
		props.put("SERVICE_NAME" , "ENRICHMENT_ACTION");
		props.put("MENU_PATH" , new String[]{"Analysis"});
		props.put("FRAME_ELEMENT", Boolean.TRUE);
		props.put("MENU_GROUP","");
		// One action object is registered per bundle start; stop is empty because OSGi unregisters
		// a stopping bundle's services itself.
		context.registerService(WorkspaceAction.class.getName(), new EnrichmentAction(), props);

	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

}
