/*
 * Holds a payment-order reply whose codes and payment parameters come from attributes of a state
 * tag inside an ldmnq element. Both static readers parse the XML string with an Android pull
 * parser, create the object when ldmnq opens, and copy matching attribute names into fields.
 * readXmlDataWx takes the wider set, including the wx-prefixed values. readXmlDataAlipay takes
 * only the order string, code, message, scan url and referer. Errors are printed, and the object
 * built so far, or null, is returned.
 */
package com.ld.sdk.charge.entry;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

public class Result implements Serializable {
	/**
	 * These defaults of -1 and an empty message remain when the state tag has no value or desc
	 * attribute, or when no state tag appears.
	 */
	public int resultCode = -1;
	public String message = "";
	public String orderString;
	public String scanUrl;
	public String referer;
	public String wxId;
	public String wxPrepayId;
	public String wxPartnerId;
	public String wxPackageValue;
	public String wxNonceStr;
	public String wxTimeStamp;
	public String wxSign;
	public String sign;
	public String key;
	public String content;
	public String tn;
	public String rand;
	public String token_id;
	public String bargainor_id;
	public String version_code;


	public static Result readXmlDataWx(String xml)
	{
		// This is null for null or blank input, or when no ldmnq tag opens; each later ldmnq tag
		// replaces it.
		Result result = null;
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
							result = new Result();
						}
						// Values come from attributes rather than element text, so a self-closing
						// tag works: <ldmnq><state value="0" desc="ok" appid="a"/></ldmnq> yields
						// resultCode 0, message ok and wxId a.
						if (name != null && "state".trim().equals(name)) {
							// A state tag must follow an ldmnq tag. Otherwise result is null, the
							// first attribute assignment throws into the catch, and null is
							// returned.
							int count = xmlPullParser.getAttributeCount();
							for(int i = 0; i < count; i++)
							{
								String attributeName = xmlPullParser.getAttributeName(i);
								String attributeValue = xmlPullParser.getAttributeValue(i);
								// Attribute names are compared exactly, and unrecognised ones are
								// ignored.
								if("appid".equals(attributeName))
								{
									result.wxId = attributeValue;
								}
								else if("prepayid".equals(attributeName))
								{
									result.wxPrepayId = attributeValue;
								}
								else if("partnerid".equals(attributeName))
								{
									result.wxPartnerId = attributeValue;
								}
								else if("package".equals(attributeName))
								{
									result.wxPackageValue = attributeValue;
								}
								else if("noncestr".equals(attributeName))
								{
									result.wxNonceStr = attributeValue;
								}
								else if("timestamp".equals(attributeName))
								{
									result.wxTimeStamp = attributeValue;
								}
								else if("sign".equals(attributeName))
								{
									result.wxSign = attributeValue;
								}
								else if("value".equals(attributeName))
								{
									// A non-numeric value throws. The catch then returns the
									// partly filled result, keeping the attributes read before it.
									result.resultCode = Integer.valueOf(attributeValue);
								}
								else if("desc".equals(attributeName))
								{
									result.message = attributeValue;
								}
								else if("code__url".equals(attributeName))
								{
									result.scanUrl = attributeValue;
								}
								else if("orderString".equals(attributeName))
								{
									result.orderString = attributeValue;
								}
								else if("referer".equals(attributeName))
								{
									result.referer = attributeValue;
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					}
					event = xmlPullParser.next();
				}
			} catch (Exception e) {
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
		return result;
	}
	
	public static Result readXmlDataAlipay(String xml)
	{
		// This follows the same walk as readXmlDataWx, but only five attributes are copied, so wx
		// fields stay null even when present.
		Result result = null;
		XmlPullParser xmlPullParser = null;
		ByteArrayInputStream in = null;
		try {
			if(xml != null && !xml.trim().equals("")){
				in = new ByteArrayInputStream(xml.getBytes());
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
								result = new Result();
							}
							if (name != null && "state".trim().equals(name)) {
								int count = xmlPullParser.getAttributeCount();
								for(int i = 0; i < count; i++)
								{
									String attributeName = xmlPullParser.getAttributeName(i);
									String attributeValue = xmlPullParser.getAttributeValue(i);
									if("orderString".equals(attributeName))
									{
										result.orderString = attributeValue;
									}
									else if("value".equals(attributeName))
									{
										// As in the Wx reader, a non-numeric value stops parsing,
										// and the partial result is returned.
										result.resultCode = Integer.valueOf(attributeValue);
									}
									else if("desc".equals(attributeName))
									{
										result.message = attributeValue;
									}
									else if("code__url".equals(attributeName))
									{
										result.scanUrl = attributeValue;
									}
									else if("referer".equals(attributeName))
									{
										result.referer = attributeValue;
									}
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
