/*
 * Downloads an app's full configuration from the getappalldata endpoint and replaces the local
 * SQLite copy with it. getAllData reads the top-level modules array and the sys.version value,
 * then parseModules rebuilds the module list table and tags each row with that sys version as its
 * refresh version. parseSubmodule then walks the same array again and hands each module to
 * type-specific helpers, which pick it up by its MODULE_CODE and replace that module's stored
 * content with what the server sent. Exceptions are caught and printed at every level, so a bad
 * response or module leaves the affected tables as they were, and callers learn nothing through
 * the return value.
 */
package com.norberex.dataop.netop;

import android.content.Context;

import com.norberex.dataop.ModuleContactDetail;
import com.norberex.dataop.ModuleMapDetail;
import com.norberex.dataop.ModulePartnerDetail;
import com.norberex.dataop.ModuleRecruitDetail;
import com.norberex.dataop.ModuleVideoDetail;
import com.norberex.dataop.ModuleXDetail;
import com.norberex.dataop.ModuleYDetail;
import com.norberex.dataop.ModulelistDetail;
import com.norberex.dataop.dbop.AppImageDBImpl;
import com.norberex.dataop.dbop.ModuleContactDetailDBImpl;
import com.norberex.dataop.dbop.ModuleMapDetailDBImpl;
import com.norberex.dataop.dbop.ModulePartnerDetailDBImpl;
import com.norberex.dataop.dbop.ModuleRecruitDetailDBImpl;
import com.norberex.dataop.dbop.ModuleVideoDetailDBImpl;
import com.norberex.dataop.dbop.ModuleXDetailDBImpl;
import com.norberex.dataop.dbop.ModuleYDetailDBImpl;
import com.norberex.dataop.dbop.ModulelistDetailDBImpl;
import com.norberex.model.Contactus;
import com.norberex.model.LocationMap;
import com.norberex.model.ModuleX;
import com.norberex.model.ModuleY;
import com.norberex.model.Modulelist;
import com.norberex.model.Partner;
import com.norberex.model.Recruit;
import com.norberex.model.Video;
import com.norberex.tools.GetResponseContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitNetAllData {
    private Context context;
    
    public InitNetAllData(Context context) {
        this.context = context;
        new AppImageDBImpl(context);
    }
    //获取用户应用所有数据
    public List<Map<String, Object>> getAllData()
    {
        // The app id is appended to the query string without URL encoding.
        String urlString = NetGlobalInfo.newGetGlobalInfo().getServerUrl()
                + "getappalldata?appId="
                + NetGlobalInfo.newGetGlobalInfo().getAppId();
        JSONArray modulesArray = null;
        JSONObject responseJsonObject;
        try {
        	String resultString = GetResponseContent.getResponseText(urlString);
            // A null response skips all parsing, so no local table is cleared or rewritten.
            if (resultString == null) {
                System.out.println("系统模板出错");
            } else {
                responseJsonObject = new JSONObject(resultString);
                modulesArray = responseJsonObject.getJSONArray("modules");
                JSONObject sysObject = responseJsonObject.getJSONObject("sys");
                String refreshver = sysObject.getString("version");
                System.out.println("refreshver:"+refreshver);
                // The module list is written before the per-module content, and parseSubmodule
                // works again from the same parsed array.
                parseModules(modulesArray, refreshver);//传入refreshver
                parseSubmodule(modulesArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always returns null; the downloaded data reaches callers only through the database
        // tables written above.
        return null;
    }
    
    //解析modules中的数据
    private void parseModules(JSONArray modulesList,String refreshver)
    {
        // Rows are collected here first and written only after every module has parsed; a
        // getString failure on any module jumps to the catch and leaves the stored list unchanged.
        List<Modulelist> lists=new ArrayList<Modulelist>();
        Modulelist modulelist;
        JSONObject tempobj;
       
        try {
            for(int i=0; i<modulesList.length(); i++){
                tempobj = modulesList.getJSONObject(i);
                modulelist=new Modulelist();
                modulelist.setIcon(tempobj.getString("ICON"));
                modulelist.setImageid(tempobj.getString("MODULE_ICON_MONGOID"));
                modulelist.setModulecode(tempobj.getString("MODULE_CODE"));
                modulelist.setModuleid(tempobj.getString("ID"));
                modulelist.setModuleorder(tempobj.getString("MORDER"));
                modulelist.setName(tempobj.getString("NAME"));
                modulelist.setType(tempobj.getString("TYPE"));
                // In the branch below, modules coded sys_18 skip reading their own version key and
                // store version 0, so they parse even without that key; all modules get the
                // app-wide refreshver. This check compares the untrimmed code, unlike
                // parseSubmodule.
                modulelist.setType2(tempobj.getString("TYPE2"));
                //如果是留言板模块进行单独处理
                if(!tempobj.getString("MODULE_CODE").equals("sys_18")){
                    //如果不是留言板模块
                    modulelist.setVersion(tempobj.getString("version"));
                    modulelist.setRefreshversion(refreshver);
                }else{
                    //等于留言板模块
                    modulelist.setVersion("0");
                    modulelist.setRefreshversion(refreshver);
                }
                System.out.print("？？："+modulelist.getVersion()+","+modulelist.getRefreshversion());
                lists.add(modulelist);
            }          
            //应用模块导航  
            ModulelistDetail modulelistDB = new ModulelistDetailDBImpl(context);
            // Clearing first makes the table mirror the server, so a module missing from this
            // response loses its row.
            modulelistDB.deleteAllModulelist();
            modulelistDB.insertModulelist(lists);
            modulelistDB.queryModulelist();
        } catch (Exception e) {
            e.printStackTrace();
        }      
    }
    private void parseSubmodule(JSONArray modulesArray)
    {
        try {
            // The codes checked by the helpers below do not overlap, so each module writes to at
            // most one content table, and sys_17 reaches an empty branch and stores nothing. Each
            // helper catches its own exceptions, so one malformed module does not stop the loop.
            for(int i=0; i<modulesArray.length(); i++){
                JSONObject tempobj = modulesArray.getJSONObject(i);
                // Trimmed so that codes sent with surrounding spaces still match the helpers'
                // exact equals checks.
                String moduleCode=tempobj.getString("MODULE_CODE").trim();//子类型编码
                
                
                //以下进行解析分割
                insertModuleX(tempobj, moduleCode);//X类型
                insertModuleY(tempobj, moduleCode);//Y类型
                insertRecruit(tempobj, moduleCode);//招聘
                insertPartner(tempobj, moduleCode);//合作伙伴
                insertLocation(tempobj, moduleCode);//位置
                insertLinkus(tempobj,moduleCode);//联系我们
                insertComment(tempobj,moduleCode);
                insertVideo(tempobj,moduleCode);
                
                if(moduleCode.equals("sys_17")){
                }  
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    //插入关于我们的信息【文字+图片】
    private void insertModuleX(JSONObject dataobject,String moduleCode)
    {
        try {
            if (moduleCode.equals("sys_1") || moduleCode.equals("sys_4")
                    || moduleCode.equals("sys_12")||moduleCode.equals("sys_16")) 
            {
                // getString returns the text null when the server sent JSON null, so this guard
                // skips such modules; an absent data key makes getString throw and lands in the
                // catch.
                if (dataobject.getString("data") != null
                        && !dataobject.getString("data").equals("null")) {
                    ModuleX moduleX = new ModuleX();
                    JSONArray images = dataobject.getJSONObject("data")
                            .getJSONArray("IMAGE_MONGOID");
                    // Joins every image id with commas and then drops the final comma, so ids a
                    // and b build a,b, which becomes a,b; an empty image array gives an empty
                    // string.
                    StringBuffer XimageIds = new StringBuffer();
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject image = images.getJSONObject(i);
                        XimageIds
                                .append(image.getString("IMAGE_MONGOID"));
                        XimageIds.append(",");
                    }
                    // 去掉最后一个字符“，”; an empty image list stays empty
                    String imageIds = XimageIds.substring(0,
                            Math.max(XimageIds.length() - 1, 0));
                    moduleX.setImageId(imageIds);
                    // Both version fields take the module's own version, not the app-wide sys
                    // version used for the module list.
                    moduleX.setVersion(dataobject.getString("version"));
                    moduleX.setRefreshversion(dataobject.getString("version"));
                    moduleX.setModuleId(dataobject.getString("ID"));
                    moduleX.setContent(dataobject.getJSONObject("data")
                            .getString("CONTENT"));
                    ModuleXDetail moduleXDB = new ModuleXDetailDBImpl(
                            context);
                    // Deleting by module id before inserting replaces that module's single record
                    // rather than adding a second one.
                    moduleXDB.deleteModuleX(dataobject.getString("ID"));
                    moduleXDB.insertModuleX(moduleX);
                    
                    moduleXDB.getModuleX(dataobject
                            .getString("ID"));
                }
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    //插入新闻、产品、荣誉证书信息
    private void insertModuleY(JSONObject dataobject,String moduleCode)
    {
        ModuleYDetail yDB=null;
        List<ModuleY> listmoduleY =new ArrayList<ModuleY>();
        try {
            // All eight codes share a list layout in which data is an array of entries.
            if((moduleCode.equals("sys_2")||moduleCode.equals("sys_3")||moduleCode.equals("sys_9")||moduleCode.equals("sys_10"))
                    ||(moduleCode.equals("sys_6")||moduleCode.equals("sys_7")||moduleCode.equals("sys_8")||moduleCode.equals("sys_13")))
            {                
                if (dataobject.getString("data") != null
                        && !dataobject.getString("data").equals("null"))
                {
                    JSONArray ytemp = dataobject.getJSONArray("data");
                    for (int j = 0; j < ytemp.length(); j++) {
                        JSONObject temp = ytemp.getJSONObject(j);
                        ModuleY moduleY = new ModuleY();
                        moduleY.setContent(temp.getString("CONTENT"));
                        moduleY.setImageId(temp.getString("IMAGE_MONGOID"));
                        moduleY.setModuleId(dataobject.getString("ID"));
                        // Entries stored from this response are all given parent id 0.
                        moduleY.setParentId("0");
                        moduleY.setPreviewContent(temp
                                .getString("PREVIEW_CONTENT"));
                        moduleY.setVersion(dataobject.getString("version"));
                        moduleY.setRefreshversion(dataobject.getString("version"));
                        moduleY.setYXId(temp.getString("Y_X_ID"));
                        moduleY.setYZId(temp.getString("Y_Z_ID"));
                        listmoduleY.add(moduleY);
                    }
                    // The delete runs only after the whole array has parsed, so an entry with a
                    // missing field leaves the module's old entries in place.
                    yDB = new ModuleYDetailDBImpl(context);
                    yDB.deleteModuleYById(dataobject.getString("ID"));
                    yDB.insertModuleY(listmoduleY);// 插入多个
                    yDB.getModuleY(dataobject.getString("ID"));
                    
                }
            }
        } 
        catch (Exception e) {            
            e.printStackTrace();
        }
    }
    //招聘
    private void insertRecruit(JSONObject dataobject,String moduleCode)
    {
        ModuleRecruitDetail recruitDB = null;
        List<Recruit> listRecruit = new ArrayList<Recruit>();
        try{
            if (moduleCode.equals("sys_5")) {
                //拼装职位描述
                if (dataobject.getString("data") != null
                        && !dataobject.getString("data").equals("null"))
                {
                    JSONArray ytemp = dataobject.getJSONArray("data");
                    for (int j = 0; j < ytemp.length(); j++)
                    {
                        JSONObject temp = ytemp.getJSONObject(j);
                        Recruit recruit= new Recruit();
                        // Each posting keeps its own ID as moduleid and points to its module
                        // through parentid.
                        recruit.setModuleid(temp.getString("ID"));
                        recruit.setParentid(dataobject.getString("ID"));//父ID
                        recruit.setPostdesc(temp.getString("POST_DESC"));
                        recruit.setPostname(temp.getString("POST_NAME"));
                        recruit.setPostrequire(temp.getString("POST_REQUIRE"));
                        recruit.setVersion(dataobject.getString("version"));
                        recruit.setRefreshversion(dataobject.getString("version"));
                        listRecruit.add(recruit);
                    }
                    
                    recruitDB = new ModuleRecruitDetailDBImpl(context);
                    // Unlike the deletes in the other helpers, this one takes no module id.
                    recruitDB.deleteAllRecruit();
                    
                    recruitDB.insertRecruit(listRecruit);// 插入多个
                    recruitDB.queryRecruit(dataobject.getString("ID"));
                }
            }//only recruit
        }catch(Exception e){e.printStackTrace();}        
    }
    //合作伙伴
    private void insertPartner(JSONObject dataobject,String moduleCode)
    {
        ModulePartnerDetail partnerDB = null;
        List<Partner> listPartner = new ArrayList<Partner>();
        try{
            if (moduleCode.equals("sys_11")) {
                // 先把所有的列表拿到,再把所有的ArrayList-JSOn对象存起来
                if (dataobject.getString("data") != null
                        && !dataobject.getString("data").equals("null")) {
                    JSONArray ytemp = dataobject.getJSONArray("data");
                    for (int j = 0; j < ytemp.length(); j++) {
                        JSONObject temp = ytemp.getJSONObject(j);
            
                        Partner partner = new Partner();
                        partner.setContent(temp.getString("CONTENT"));
                        partner.setImageId(temp.getString("IMAGE_MONGOID"));
                        partner.setModuleId(dataobject.getString("ID"));
                        // PORDER is stored as the partner's order text, without parsing it as a
                        // number.
                        partner.setOrder(temp.getString("PORDER"));
                        partner.setVersion(dataobject.getString("version"));
                        partner.setRefreshversion(dataobject.getString("version"));
                        listPartner.add(partner);// 存起来
                    }
                    partnerDB = new ModulePartnerDetailDBImpl(
                            context);
                    partnerDB.deleteAllCooperator();
                    partnerDB.insertCooperator(listPartner);// 插入多个基本信息多个数据集
                    partnerDB.queryCooperator(dataobject.getString("ID"));
                    
                }
            }//only 11
         }catch (Exception e) {e.printStackTrace();}
    }
    //显示地图
    private void insertLocation(JSONObject tempobj,String moduleCode)
    {
        ModuleMapDetail mapDB=null;
        LocationMap locationMap=null;
        try{
            if (moduleCode.equals("sys_14")) {
                if (tempobj.getString("data") != null
                        && !tempobj.getString("data").equals("null")) {

                    locationMap = new LocationMap();
                    JSONObject locationData = tempobj.getJSONObject("data");
                    // An ADDRESS sent as JSON null reads as the text null, so the module is
                    // skipped and any stored location for it stays.
                    if (locationData.getString("ADDRESS").equals("null")) {
                        System.out.print("地图空");
                    } else {
                        locationMap.setAddress(locationData.getString("ADDRESS"));
                        locationMap.setModuleid(tempobj.getString("ID"));
                        locationMap.setVersion(tempobj.getString("version"));
                        locationMap.setRefreshversion(tempobj.getString("version"));
                        locationMap.setXx(locationData.getString("XX"));
                        locationMap.setYy(locationData.getString("YY"));
                        mapDB = new ModuleMapDetailDBImpl(
                                context);
                        mapDB.deleteLocationById(tempobj.getString("ID"));
                        mapDB.insertLocation(locationMap);
                        
                        mapDB.getLocationById(tempobj.getString("ID"));
                        
                    }
                }
            }//only 14
         }catch (Exception e) {e.printStackTrace();}

    }
    //联系我们
    private void insertLinkus(JSONObject tempobj,String moduleCode)
    {
        ModuleContactDetail linkDB=null;
        Contactus contactus=null;
        try{
            if (moduleCode.equals("sys_15")) {
                if(tempobj.getString("data")!=null && !tempobj.
                        getString("data").equals("null")){
                    contactus=new Contactus();
                    JSONObject linkusData=tempobj.getJSONObject("data");
                    contactus.setAddress(linkusData.getString("ADDRESS"));
                    contactus.setEmail(linkusData.getString("EMAIL"));
                    contactus.setFax(linkusData.getString("FAX"));
                    contactus.setModuleid(tempobj.getString("ID"));
                    contactus.setPerson(linkusData.getString("PERSON"));
                    contactus.setTelephone(linkusData.getString("TELEPHONE"));
                    contactus.setVersion(tempobj.getString("version"));
                    contactus.setRefreshversion(tempobj.getString("version"));
                    contactus.setWebsite(linkusData.getString("WEBSITE"));
                    linkDB=new ModuleContactDetailDBImpl(context);
                    // Same replace pattern: the old contact row for this id is deleted, then the
                    // new one is inserted.
                    linkDB.deleteLinkUsById(tempobj.getString("ID"));
                    linkDB.insertLinkUs(contactus);
                    linkDB.queryLinkUsById(tempobj.getString("ID"));
                    }
            }//only 15
         }catch (Exception e) {e.printStackTrace();}
    }
    //留言板
    private void insertComment(JSONObject tempobj,String moduleCode){
        try{
            // Comment modules only log a message, and nothing is stored for them.
            if (moduleCode.equals("sys_18")) {
               System.out.println("--评论留言待解析--");
             }
         }catch (Exception e) {e.printStackTrace();}
    }
    //视频
    private void insertVideo(JSONObject tempobj,String moduleCode)
    {
        try {
            // 视频-----------

            if (moduleCode.equals("sys_19")) {
                if (tempobj.getString("data") != null
                        && !tempobj.getString("data").equals("null")) {

                    // Here data is a single object holding the video URL, unlike the array layout
                    // of list modules.
                    JSONObject temp = tempobj.getJSONObject("data");
                    Video video = new Video();
                    video.setModuleId(tempobj.getString("ID"));
                    video.setVersion(tempobj.getString("version"));
                    video.setRefreshversion(tempobj.getString("version"));
                    video.setVideoUrl(temp.getString("VIDEOURL"));
                    ModuleVideoDetail videoDB = new ModuleVideoDetailDBImpl(
                            context);
                    videoDB.deleteVideo(tempobj.getString("ID"));
                    videoDB.setVideo(video);
                    videoDB.getVideo(tempobj
                            .getString("ID"));                 
                }
            }
         }catch (Exception e) {e.printStackTrace();}
    }
}
