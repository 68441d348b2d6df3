/*
 * A SAX handler that fills a given AuthInfo from an XML document. Only startElement does any work;
 * the other callbacks just defer to DefaultHandler.
 */
package melsanex;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UaInfoSaxHandler extends DefaultHandler {
	public AuthInfo info = null; 
	
	public UaInfoSaxHandler(AuthInfo info) {
		this.info = info;
	}
	
	public AuthInfo getInfo() {
		return info;
	}

	public void setInfo(AuthInfo info) {
		this.info = info;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException { super.endDocument();	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// Each element named UaInfo, in any letter case, overwrites every field, so the last such
		// element wins. An absent attribute sets its field to null.
		if (localName.equalsIgnoreCase("UaInfo")) {
			info.setActiveKey(attributes.getValue("ActiveKey"));
			// Model and source are fixed values, not read from the attributes.
			info.setDeviceModel("huan_1");
			info.setDeviceNum(attributes.getValue("DeviceNum"));
			info.setDidToken(attributes.getValue("Didtoken"));
			info.setHuanId(attributes.getValue("HuanId"));
			info.setHuanToken(attributes.getValue("HuanToken"));
			info.setSource("simulator");
		}
	}
}
