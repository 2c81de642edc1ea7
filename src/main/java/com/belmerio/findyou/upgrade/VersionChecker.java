/*
 * Checks a remote XML document for a newer app version and reports the result to an
 * UpgradeListener. startCheck starts a VersionCheckTask thread, which uses parseVersionXml and
 * posts to the handler built in the constructor. That handler compares the values with the
 * installed version code and calls the listener. Set the listener before a result arrives, and
 * construct on a thread with a Looper, since the handler binds to it.
 */
package com.belmerio.findyou.upgrade;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.belmerio.androidUtils.pkg.PackageUtils;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VersionChecker {
	static final String TAG = VersionChecker.class.getSimpleName();

	/**
	 * startCheck sets this flag, and the check task clears it after non-manual runs. While it is
	 * set, startCheck returns at once.
	 */
	boolean checking = false;
	
	/** 上下文 */
	private Context context;
	
	/** 版本信息地址 */
	String versionUrl;

	/** 应用程序当前版本 */
	int currentVersion;

	public VersionChecker(Context context, String versionUrl) {
		this.context = context;
		this.versionUrl = versionUrl;
		this.currentVersion = PackageUtils.getVersionCode(this.context);
		Log.d(TAG, "curV="+currentVersion+", vUrl="+versionUrl);
		
		handler = new VersionCheckHandler(this);
	}

	/**
	 * 解析版本信息
	 * @param is 输入流
	 */
	HashMap<String, String> parseVersionXml(InputStream is) throws Exception {
		if(is == null)
			return null;
		HashMap<String, String> versionMap = new HashMap<String, String>();
		DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
		try {
			// Rejects any document with a DOCTYPE declaration. A parser without this feature
			// throws here and then parses without the restriction.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(is);
		Element root = doc.getDocumentElement();
		NodeList childNodes = root.getChildNodes();
		// Only direct child elements of the root with the five known names are kept, each as its
		// text content. A repeated name keeps its last value, and unknown names are ignored.
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				if ("version".equals(element.getNodeName()))
					versionMap.put("version", element.getTextContent());
				else if ("name".equals(element.getNodeName()))
					versionMap.put("name", element.getTextContent());

				else if ("url".equals(element.getNodeName()))
					versionMap.put("url", element.getTextContent());

				else if ("desc".equals(element.getNodeName()))
					versionMap.put("desc", element.getTextContent());

				else if ("min".equals(element.getNodeName()))
					versionMap.put("min", element.getTextContent());
			}
		}
		return versionMap;
	}

	/**
	 * 启动checker
	 */
	public void checkForUpdate() {
		startCheck(false);
	}
	
	UpgradeListener listener;
	
	public void setListener(UpgradeListener listener) {
		this.listener = listener;
	}
	
	Handler handler;

	public void startCheck(boolean manual) {
		Log.d(TAG, "start");
		if (checking) {
			Log.d(TAG, "checked.");
			return;
		}
		checking = true;
		// A blank url returns here before any thread starts, with checking already set.
		if (versionUrl == null || versionUrl.trim().length() == 0) {
			Log.d(TAG, "version info url null or blank.");
			return;
		}
		new Thread(new VersionCheckTask(this, manual)).start();
	}
}
