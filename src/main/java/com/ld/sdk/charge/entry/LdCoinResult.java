/*
 * Parses an XML reply string into a status code, message, bill number and out-order id held in
 * public fields. readXmlData walks the document with an Android pull parser, creates the object
 * when an ldmnq tag opens, and fills fields from the text of the child tags that follow. Any parse
 * error is printed, and whatever was built so far is returned.
 */
package com.ld.sdk.charge.entry;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class LdCoinResult {
	public int status;
	public String msg;
	public String billNo;
	public String outOrderId;

	public static LdCoinResult readXmlData(String xmlData)
	{
		// Stays null unless an ldmnq start tag is seen, so null, blank or ldmnq-less input returns
		// null.
		LdCoinResult result = null;
		XmlPullParser xmlPullParser = null;
		ByteArrayInputStream in = null;
		try {
			if(xmlData != null && !xmlData.trim().equals("")){
				in = new ByteArrayInputStream(xmlData.getBytes());
				xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(in, "utf-8");
				int event = xmlPullParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = xmlPullParser.getName();

					switch (event) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							if (name != null && "ldmnq".trim().equals(name)) {
								result = new LdCoinResult();
							}
							
							if (name != null && "status".trim().equals(name)) {
								if (result != null) {
									// nextText moves the parser to the closing tag. A non-integer
									// status throws into the catch, and the partly filled result
									// is returned. Example: <ldmnq><status>1</status></ldmnq>
									// gives status 1.
									result.status = Integer.valueOf(xmlPullParser.nextText());
								}
							}
							else if (name != null && "billno".trim().equals(name)) {
								if (result != null) {
									result.billNo = xmlPullParser.nextText();
								}
							}
							else if (name != null && "out_order_id".trim().equals(name)) {
								if (result != null) {
									result.outOrderId = xmlPullParser.nextText();
								}
							}
							else if (name != null && "msg".trim().equals(name)) {
								if (result != null) {
									result.msg = xmlPullParser.nextText();
								}
							}
							
							break;
						case XmlPullParser.END_TAG:
							break;
					}
					event = xmlPullParser.next();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
