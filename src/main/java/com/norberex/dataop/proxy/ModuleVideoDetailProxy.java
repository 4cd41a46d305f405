/*
 * Serves a module's video from a local store. It fetches from the network when none is stored or
 * LpUtil.updateCheck returns true for the stored version, and any non-null result replaces the
 * stored video through deleteVideo and then setVideo. The callback overload returns the local
 * video and does the check on a new thread. Version queries go to the local store; setVideo and
 * deleteVideo here do nothing.
 */
package com.norberex.dataop.proxy;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleVideoDetail;
import com.norberex.model.Video;
import com.norberex.tools.LpUtil;

/**
 * 移动终端和网络获取视频
 *
 *
 */
public class ModuleVideoDetailProxy implements ModuleVideoDetail {
    private ModuleVideoDetail netMx = null;
    private ModuleVideoDetail DBMx = null;

    /**
     * The network source comes first, then the local store.
     */
    public ModuleVideoDetailProxy(ModuleVideoDetail net, ModuleVideoDetail db){
        this.netMx = net;
        this.DBMx = db;

    }

    @Override
    public Video getVideo(String moduleid) {
        Video v = DBMx.getVideo(moduleid);
        if(v == null){
            v = netMx.getVideo(moduleid);
            if(v != null){
                DBMx.deleteVideo(moduleid);
                DBMx.setVideo(v);
            }
        }else{
            // A null refresh result is returned as null while the stored video is kept.
            if(LpUtil.updateCheck(moduleid, v.getVersion())){
                v = netMx.getVideo(moduleid);
                if(v != null){
                    DBMx.deleteVideo(moduleid);
                    DBMx.setVideo(v);
                }
            }
        }

        return v;
    }

    @Override
    public Video getVideo(final String moduleid, final BinaryCallback callback) {
        // The callback gets the network video only when there is no local one or updateCheck asks
        // for it.
        final Video v = DBMx.getVideo(moduleid);
        if(callback != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(v == null || LpUtil.updateCheck(moduleid, v.getVersion()))
                        callback.setBinary(netMx.getVideo(moduleid));
                    callback.run();
                }
            }).start();
        }
        // With a null callback no network request is made and only the local value is returned.
        return v;
    }

    @Override
    public void setVideo(Video video) {

    }

    @Override
    public void deleteVideo(String moduleid) {

    }

    @Override
    public String queryVersion(String pid) {
        return DBMx.queryVersion(pid);
    }

    @Override
    public void updateVersion(String pid, String version) {
        DBMx.updateVersion(pid, version);
    }
}
