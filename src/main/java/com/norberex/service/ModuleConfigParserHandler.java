/*
 * Collects module entries from an XML document as a SAX handler: each module element becomes a map
 * holding the text of its id, type, type2, name, icon and order children, and the map is added to
 * a list when the module element closes. After parsing, getModuleList sorts that list by order and
 * returns it.
 */
package com.norberex.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ModuleConfigParserHandler extends DefaultHandler {
	//存储模块信息列表
	private List<Map<String,Object>> moduleList;
	/**
	 * The map for the module element now being read; it is replaced at each module start tag and
	 * appended to the list at its end tag.
	 */
	private Map<String,Object> moduleMap;
	
	//临时变量，存储每个节点的名称
	private String nodeName;
	
	public ModuleConfigParserHandler(){
		
	}
	
	/**
	 * Call this only after parsing, because startDocument creates the list. Each map needs a
	 * moduleorder holding integer text, which is parsed on every comparison. Swaps happen only on
	 * a strict greater-than, so equal orders keep their document order. The sorted maps are
	 * written back into the same list that is returned. For orders 3, 1, 2 the first pass gives 1,
	 * 2, 3, and later passes swap nothing.
	 */
	public List<Map<String,Object>> getModuleList(){
		//冒泡排序：展示顺序
		Object[] objects = new Object[moduleList.size()];
		for (int i = 0; i < objects.length; i++) {
			objects[i]=moduleList.get(i);
		}
		for (int i = 0; i < objects.length; i++) {
			for (int j = 0; j < objects.length - i - 1; j++) {
				if (Integer.parseInt(((Map)objects[j]).get("moduleorder").toString()) > Integer.parseInt(((Map)objects[j+1]).get("moduleorder").toString())) {
					Object o = objects[j];
					objects[j] = objects[j+1];
					objects[j+1] = o;
				}
			}
		}
		moduleList.clear();
		for (int i = 0; i < objects.length; i++) {
			moduleList.add((Map<String, Object>) objects[i]);
		}
		return this.moduleList;
	}
	
	@Override
	public void startDocument() throws SAXException {
		//当读到文档开始的时候调用
		this.moduleList = new ArrayList<Map<String,Object>>();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		//当读到一个开始标签的时候
		if (qName.equals("module")) {
			this.moduleMap = new HashMap<String,Object>();
		}
		
		//调用characters方法之前调用
		this.nodeName=qName;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		//读到节点的值
		if (this.nodeName!=null) {
			String data = new String(ch, start, length).trim();
			if (nodeName.equals("id")) {
				this.moduleMap.put("id", data);
			}
			else if (nodeName.equals("type")) {
				this.moduleMap.put("type", data);
			}
			else if (nodeName.equals("type2")) {
				this.moduleMap.put("type2", data);
			}
			else if (nodeName.equals("name")) {
				this.moduleMap.put("name", data);
			}
			else if (nodeName.equals("icon")) {
				this.moduleMap.put("icon", data);
			}
			else if (nodeName.equals("order")) {
				// The order text is stored under moduleorder, the key that getModuleList sorts on.
				this.moduleMap.put("moduleorder", data);
			}
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		//当读到结束标签的时候
		if (qName.equals("module")) {
			this.moduleList.add(moduleMap);
			
		}
		// Clearing the name means text that follows a closing tag, such as whitespace between
		// elements, is not stored under the last tag name.
		this.nodeName = null;
	}
	
	@Override
	public void endDocument() throws SAXException {
		//读到文档末尾的时候
		super.endDocument();
	}
	
}
