package com.dorvitro.smarthomeg4.http;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses the account web service's XML answers.
 */
public class XMLParser {

	/** The parsed document, or null when the text cannot be parsed. */
	public Document getDomElement(String xml) {
		if (xml == null)
			return null;
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The text of the element's first child element named tag, "" when there is none. */
	public String getValue(Element item, String tag) {
		NodeList list = item.getElementsByTagName(tag);
		if (list.getLength() == 0)
			return "";
		return list.item(0).getTextContent();
	}
}
