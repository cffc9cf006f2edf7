/*
 * Acts as a SAX handler that builds one CityTreeElement per cityTreeElement tag, reading every
 * field from that tag's attributes and appending it to the caller's list. Text and closing tags
 * are ignored, so the tree shape comes only from the parentId, level and hasChild attributes. The
 * list fills in document order and is never cleared here.
 */
package com.drasatro.merchant.service.cities;

import com.drasatro.merchant.entity.CityTreeElement;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CityTreeSaxTool extends DefaultHandler {
	private CityTreeElement element;
	private List<CityTreeElement> elementList;

	public CityTreeSaxTool(List<CityTreeElement> elementList) {
		this.elementList = elementList;
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equals("cityTreeElement")) {
			element = new CityTreeElement();
			// A missing or non-numeric integer attribute makes parseInt throw, which ends the
			// parse with the earlier elements still in the list; the string attributes below are
			// stored as null when absent.
			element.setId(Integer.parseInt(attributes.getValue("id")));
			element.setName(attributes.getValue("name"));
			element.setHasParent(Integer.parseInt(attributes
					.getValue("hasParent")));
			element.setHasChild(Integer
					.parseInt(attributes.getValue("hasChild")));
			element.setParentId(Integer.parseInt(attributes
					.getValue("parentId")));
			element.setLevel(Integer.parseInt(attributes.getValue("level")));
			element.setExpanded(Integer.parseInt(attributes.getValue("expanded")));
			element.setBannerId(Integer.parseInt(attributes.getValue("woeid")));
			element.setIsOpen(Integer.parseInt(attributes.getValue("isOpen")));	
			element.setLocalNewsUrlId(attributes.getValue("localNewsUrlId"));
			element.setLocalSituationNewsUrlId(attributes.getValue("localSituationNewsUrlId"));
			element.setProjectNewsUrlId(attributes.getValue("projectNewsUrlId"));
			element.setParkIntroductionNewsUrlId(attributes.getValue("parkIntroductionNewsUrlId"));
			element.setInvestmentNewsUrlId(attributes.getValue("investmentNewsUrlId"));
			element.setInvestorNewsUrlId(attributes.getValue("investorNewsUrlId"));
			element.setTravelNewsUrlId(attributes.getValue("travelNewsUrlId"));
			element.setOtherParkNewsUrlId(attributes.getValue("otherParkNewsUrlId"));
			element.setConferenceNewsUrlId(attributes.getValue("conferenceNewsUrlId"));
			// The element is added at its opening tag, so endElement has nothing left to do.
			elementList.add(element);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}
}
