// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which can't be had here.
package com.adobe.fre;

import android.app.Activity;

import org.w3c.dom.Document;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The runtime's part in loading an extension: reads its descriptor (extensions/ID/extension.xml on
 * the class path), creates the Android initializer named there, calls initialize() and
 * createContext(), and calls the context's functions by name as ActionScript does.
 */
public final class ExtensionHost {
	private final String id;
	private final String version;
	private final FREExtension extension;
	private final FREContext context;
	private final Map<String, FREFunction> functions;

	private ExtensionHost(String id, String version, FREExtension extension, FREContext context) {
		this.id = id;
		this.version = version;
		this.extension = extension;
		this.context = context;
		this.functions = context.getFunctions();
	}

	/** Loads the extension with this id for the AIR activity. */
	public static ExtensionHost load(String extensionId, Activity activity) throws Exception {
		InputStream in = ExtensionHost.class.getResourceAsStream("/extensions/" + extensionId + "/extension.xml");
		if (in == null) {
			throw new IllegalArgumentException("no descriptor for extension " + extensionId);
		}
		Document descriptor;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			descriptor = factory.newDocumentBuilder().parse(in);
		} finally {
			in.close();
		}
		String id = text(descriptor, "id");
		if (!extensionId.equals(id)) {
			throw new IllegalArgumentException("descriptor of " + extensionId + " names " + id);
		}
		FREExtension extension = (FREExtension) Class.forName(text(descriptor, "initializer"))
				.getDeclaredConstructor().newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.attach(activity);
		return new ExtensionHost(id, text(descriptor, "versionNumber"), extension, context);
	}

	private static String text(Document descriptor, String element) {
		return descriptor.getElementsByTagNameNS("*", element).item(0).getTextContent().trim();
	}

	public String getId() {
		return id;
	}

	public String getVersion() {
		return version;
	}

	public FREExtension getExtension() {
		return extension;
	}

	public FREContext getContext() {
		return context;
	}

	/** Calls the function registered under this name, as ActionScript's ExtensionContext.call does. */
	public FREObject call(String name, FREObject... args) {
		FREFunction function = functions.get(name);
		if (function == null) {
			throw new IllegalArgumentException("extension " + id + " has no function " + name);
		}
		return function.call(context, args);
	}

	/** The status events the context dispatched since the last call, oldest first. */
	public List<FREContext.StatusEvent> takeStatusEvents() {
		return context.takeStatusEvents();
	}

	/** Disposes the context, then the extension, as the runtime does when ActionScript disposes it. */
	public void dispose() {
		context.dispose();
		extension.dispose();
	}
}
