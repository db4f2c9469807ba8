/*
 * Parses an XML reply into a state code and transaction id. The object is created on an ldmnq
 * start tag and filled from the text of the state and transactionID tags that follow. Null, blank
 * or unparsable input returns null.
 */
package com.ld.sdk.charge.entry;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class Query {
	public int state;
	public String transactionID;

	public static Query readXmlDataQuery(String xml)
	{
		Query query = null;
		if (xml != null && !xml.trim().equals("")) {
			ByteArrayInputStream in = null;
			try {
				in = new ByteArrayInputStream(xml.getBytes());
				XmlPullParser xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(in, "utf-8");
				int event = xmlPullParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = xmlPullParser.getName();
					
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (name != null && "ldmnq".trim().equals(name)) {
							// A second ldmnq tag replaces the object, dropping values read before
							// it.
							query = new Query();
						}
						else if (name != null && "state".trim().equals(name)) {
							if (query != null) {
								// The null check skips tags met before ldmnq. A non-integer state
								// throws, and the catch discards the whole result.
								query.state = Integer.valueOf(xmlPullParser.nextText());
							}
						}
						else if (name != null && "transactionID".trim().equals(name)) {
							if (query != null) {
								query.transactionID = xmlPullParser.nextText();
							}
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					}
					event = xmlPullParser.next();
				}
			} catch (Exception e) {
				// a failed parse yields no partial result
				query = null;
				e.printStackTrace();
			} finally {
				if(in != null)
				{
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return query;
	}
}
