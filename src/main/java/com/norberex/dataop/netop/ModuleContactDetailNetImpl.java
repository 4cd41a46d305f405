/*
 * Fetches one module's contact details from the contactus endpoint and maps them into a Contactus
 * object. Only queryLinkUsById with a single argument does any work. The insert, delete, update
 * and version methods are empty or return null, and the callback variant returns null.
 */
package com.norberex.dataop.netop;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleContactDetail;
import com.norberex.model.Contactus;
import com.norberex.tools.GetResponseContent;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleContactDetailNetImpl implements ModuleContactDetail {
    /**
     * 联系我们的接口实现类-Contact View
     * 
     */
    @Override
    public void insertLinkUs(Contactus linkus) {

    }

    @Override
    public void deleteLinkUsById(String moduleid) {
    }

    @Override
    public void updateLinkUsById(Contactus linkus, String moduleid) {
    }

    @Override
    //网络连接实现 联系我们模块
    public Contactus queryLinkUsById(String moduleid) {
        Contactus contactus = null;
        // moduleid is trimmed before the try block, so a null id throws out of the method instead
        // of returning null.
        String urlString = NetGlobalInfo.newGetGlobalInfo().getServerUrl()
                + "contactus?appModuleId=" + moduleid.trim();
        try {
            String resultString = GetResponseContent.getResponseText(urlString);
            if(resultString!=null)
            {
                Contactus linkus =new Contactus();
                JSONObject jsonObject = new JSONObject(resultString);
                // Calling toString and then new JSONArray re-parses the value, so it accepts
                // either a real JSON array or a string holding one.
                JSONArray appAddress=new JSONArray( jsonObject.get("appCompanyAddress").toString() );
                // Each line is followed by a newline, so two addresses A and B give A\nB\n with a
                // trailing newline.
                StringBuffer temp=new StringBuffer();
                for(int i=0;i<appAddress.length();i++)
                {
                   temp.append(appAddress.getString(i)).append("\n");
                }
                linkus.setAddress(temp.toString());
                JSONArray appTelephone=new JSONArray( jsonObject.
                        get("appCompanyTelephone").toString() );
                // Clears the shared buffer so that the telephone lines do not follow the address
                // lines.
                temp.replace(0, temp.length(), "");
                for(int i=0;i<appTelephone.length();i++)
                {
                    temp.append(appTelephone.getString(i)).append("\n");
                }
                linkus.setTelephone(temp.toString());
                // These fields go through toString, so a JSON null comes through as the text null,
                // while a missing key throws and the method returns null.
                linkus.setWebsite( jsonObject.get("appCompanyWebsite").toString() );
                linkus.setEmail(jsonObject.get("appCompanyEmail").toString());
                linkus.setPerson(jsonObject.get("appContactPerson").toString());
                linkus.setFax(jsonObject.get("appFax").toString());
                linkus.setModuleid(moduleid);
                linkus.setRefreshversion( jsonObject.get("version").toString() );
                linkus.setVersion(jsonObject.get("version").toString());
                // 全部解析成功后才返回结果
                contactus = linkus;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("异常getLinkUsInfo-->" + e);
        }
        return contactus;
    }

    @Override
    public Contactus queryLinkUsById(String moduleid, BinaryCallback bcb) {
        // Returns null without contacting the server.
        return null;
    }

    @Override
    public String queryVersion(String moduleid) {
        return null;
    }

    @Override
    public void updateVersion(String moduleid, String version) {
    }

}
