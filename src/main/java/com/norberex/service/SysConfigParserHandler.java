/*
 * Reads an app configuration XML document with DOM and splits it into five maps: base data, user
 * data, theme, template and animation. doSysConfigXMLParse fills them and appends them to
 * appInfoList in that fixed order, so callers can read them by position 0 to 4 or through the
 * getters. The getters return null until the first parse, and each parse replaces every map and
 * the list with new ones.
 */
package com.norberex.service;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SysConfigParserHandler {

	private List<Map<String,Object>> appInfoList;	
	private Map baseInfo;	
	/**
	 * Nothing in the parse puts entries here, so this map stays empty and its list slot holds an
	 * empty map.
	 */
	private Map userInfo;	
	private Map themeInfo;	
	private Map templateInfo;	
	private Map animInfo;
	
	public List<Map<String,Object>> getAppInfoList() {
		return appInfoList;
	}
	public Map getBaseInfo(){
		return baseInfo;
	}
	

	public Map getUserInfo(){
		return userInfo;
	}
	
	public Map getThemeInfo(){
		return themeInfo;
	}
	
	public Map getTemplateInfo(){
		return templateInfo;
	}
	
	public Map getAnimInfo(){
		return animInfo;
	}
	private void newMaps(){
		this.appInfoList=new ArrayList<Map<String,Object>>();
		this.baseInfo=new HashMap ();
		this.userInfo=new HashMap ();
		this.themeInfo=new HashMap ();
		this.templateInfo=new HashMap ();
		this.animInfo=new HashMap ();
	}

	/**
	 * getElementsByTagName searches every descendant of the root, so each lookup takes the first
	 * element of that name in document order. appId, appName, serverUrl and the theme's code,
	 * imgpath0 and imgpath1 must be present, and all but code must hold text, or dereferencing
	 * them throws. The version, template and animation parts may be missing.
	 */
	public void doSysConfigXMLParse(InputStream inStream) throws Exception {
		
		//初始化
		newMaps();
		
		//doc 解析
		DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();//返回documentbuilderFactory对象
		//禁止加载外部实体
		try {
			// These features stop the parser from reading external general and parameter entities.
			// A parser that rejects them keeps its defaults, and the parse goes on.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			//解析器不支持时沿用默认设置
		}
		DocumentBuilder builder = factory.newDocumentBuilder();//返回documentBuilder对象
		Document document = builder.parse(inStream);//解析输入流内容得到Document实例化对象
		Element root = document.getDocumentElement();//获取根节点
		System.out.println("节点a"+root.getElementsByTagName("ff").item(0)+"-->"+root.hasChildNodes());
		
		//======文档开始解析
		
		//基本信息解析
		NodeList baseInfo_temp=root.getElementsByTagName("appId");//返回lists
		baseInfo.put("appId",baseInfo_temp.item(0).getFirstChild().getNodeValue());//获取子节点的值放入map
		
		NodeList baseInfo_temp2=root.getElementsByTagName("version");
		// Without a version element, the value stored is the Integer 0 rather than a string, so
		// readers of appVer must handle both types.
		if (baseInfo_temp2.getLength()>0){
			baseInfo.put("appVer",baseInfo_temp2.item(0).getFirstChild().getNodeValue());
		}else{
			baseInfo.put("appVer",0);
		}
		
		NodeList baseInfo_temp3=root.getElementsByTagName("appName");
		baseInfo.put("appName",baseInfo_temp3.item(0).getFirstChild().getNodeValue());
		
		NodeList baseInfo_temp4=root.getElementsByTagName("serverUrl");
		baseInfo.put("serverUrl",baseInfo_temp4.item(0).getFirstChild().getNodeValue());	
		
		root.getElementsByTagName("userinfo");		
		
		//主题解析
		NodeList themeInfo_temp = root.getElementsByTagName("theme");//返回lists
		// An empty code element is stored as a null code instead of throwing.
		if (((Element) themeInfo_temp.item(0)).getElementsByTagName("code").item(0).hasChildNodes()){
			themeInfo.put("code",((Element) themeInfo_temp.item(0)).getElementsByTagName("code").item(0).getFirstChild().getNodeValue());
			}else{
				themeInfo.put("code",null);
		}
		themeInfo.put("imgpath0",((Element) themeInfo_temp.item(0)).getElementsByTagName("imgpath0").item(0).getFirstChild().getNodeValue());
		themeInfo.put("imgpath1",((Element) themeInfo_temp.item(0)).getElementsByTagName("imgpath1").item(0).getFirstChild().getNodeValue());
		
		System.out.println("主题解析"+themeInfo);
		
		//模板
		NodeList templateInfo_temp = root.getElementsByTagName("template");
		// The template part is optional, and when it is absent the template map stays empty.
		if(templateInfo_temp!=null&&templateInfo_temp.item(0)!=null){
			if (((Element) templateInfo_temp.item(0)).getElementsByTagName("code").item(0).hasChildNodes()){
				templateInfo.put("code",((Element) templateInfo_temp.item(0)).getElementsByTagName("code").item(0).getFirstChild().getNodeValue());
				}else{
					templateInfo.put("code",null);
			}
			if (((Element) templateInfo_temp.item(0)).getElementsByTagName("type").item(0).hasChildNodes()){
				templateInfo.put("type",((Element) templateInfo_temp.item(0)).getElementsByTagName("type").item(0).getFirstChild().getNodeValue());
				}else{
					templateInfo.put("type",null);
			}
			// When the template has an imgpath element with text, none of imgpath0 to imgpath2 is
			// stored. Otherwise each of them is stored with its text, or as null when it is
			// missing or empty.
			if (((Element) templateInfo_temp.item(0)).getElementsByTagName("imgpath").item(0)!=null&&((Element) templateInfo_temp.item(0)).getElementsByTagName("imgpath").item(0).hasChildNodes()){
				System.out.println("xx艹空");
			}else{
				
				if (((Element) templateInfo_temp.item(0)).getElementsByTagName("imgpath0").item(0)!=null&&((Element) templateInfo_temp.item(0)).getElementsByTagName("imgpath0").item(0).hasChildNodes()){
					templateInfo.put("imgpath0",((Element) templateInfo_temp.item(0)).getElementsByTagName("imgpath0").item(0).getFirstChild().getNodeValue());
				}else{
					templateInfo.put("imgpath0",null);
				}
				
				if (((Element) templateInfo_temp.item(0)).getElementsByTagName("imgpath1").item(0)!=null&&((Element) templateInfo_temp.item(0)).getElementsByTagName("imgpath1").item(0).hasChildNodes()){
					templateInfo.put("imgpath1",((Element) templateInfo_temp.item(0)).getElementsByTagName("imgpath1").item(0).getFirstChild().getNodeValue());
				}else{
					templateInfo.put("imgpath1",null);
				}
				
				if (((Element) templateInfo_temp.item(0)).getElementsByTagName("imgpath2").item(0)!=null&&((Element) templateInfo_temp.item(0)).getElementsByTagName("imgpath2").item(0).hasChildNodes()){
					templateInfo.put("imgpath2",((Element) templateInfo_temp.item(0)).getElementsByTagName("imgpath2").item(0).getFirstChild().getNodeValue());
				}else{
					templateInfo.put("imgpath2",null);
				}
			}

			System.out.println("轮播图解析"+templateInfo);
		}
		
		//动画配置解析
		NodeList sysconfig_temp_animation = root.getElementsByTagName("animation");
		if(sysconfig_temp_animation!=null&&sysconfig_temp_animation.item(0)!=null){
			// An empty animation code stores only a null code. Otherwise the trimmed code and the
			// type are stored, and the code decides how many images are read.
			if(!((Element) sysconfig_temp_animation.item(0)).getElementsByTagName("code").item(0).hasChildNodes()) {
				animInfo.put("code",null);
			}else{
				String animationCode = ((Element) sysconfig_temp_animation.item(0)).getElementsByTagName("code").item(0).getFirstChild().getNodeValue().trim();
				animInfo.put("code",animationCode);
				animInfo.put("type",((Element) sysconfig_temp_animation.item(0)).getElementsByTagName("type").item(0).getFirstChild().getNodeValue());
				// sys_sxh reads two image paths and sys_ywmf reads four. Any other code stores no
				// images, and a listed image element that is missing makes the parse throw.
				if(animationCode.equals("sys_sxh")){
						animInfo.put("imgpath0",((Element) sysconfig_temp_animation.item(0)).getElementsByTagName("imgpath0").item(0).getFirstChild().getNodeValue());
						animInfo.put("imgpath1",((Element) sysconfig_temp_animation.item(0)).getElementsByTagName("imgpath1").item(0).getFirstChild().getNodeValue());
				}else if(animationCode.equals("sys_ywmf")){
					animInfo.put("imgpath0",((Element) sysconfig_temp_animation.item(0)).getElementsByTagName("imgpath0").item(0).getFirstChild().getNodeValue());
					animInfo.put("imgpath1",((Element) sysconfig_temp_animation.item(0)).getElementsByTagName("imgpath1").item(0).getFirstChild().getNodeValue());
					animInfo.put("imgpath2",((Element) sysconfig_temp_animation.item(0)).getElementsByTagName("imgpath2").item(0).getFirstChild().getNodeValue());
					animInfo.put("imgpath3",((Element) sysconfig_temp_animation.item(0)).getElementsByTagName("imgpath3").item(0).getFirstChild().getNodeValue());				
				}
			}
		}
		
		//添加进总list
		this.appInfoList.add(baseInfo);	
		this.appInfoList.add(userInfo);
		this.appInfoList.add(themeInfo);
		this.appInfoList.add(templateInfo);
		this.appInfoList.add(animInfo);

	}
}
