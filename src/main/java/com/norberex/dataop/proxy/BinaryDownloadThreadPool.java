/*
 * Runs image downloads on separate threads with a cap on how many run at once, and queues the
 * rest. Each addImage overload either starts a BinaryDownloadThread and records it in
 * curDownloads, or parks it in threadPool when the cap is reached. Each finished task calls
 * loadedBinary, which frees its slot and starts one queued task, and then passes its result to its
 * callback. The pool is one shared instance obtained with getInstance.
 */
package com.norberex.dataop.proxy;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.norberex.dataop.AppBinary;
import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.BinaryNotFoundException;
import com.norberex.dataop.dbop.AppImageDBImpl;
import com.norberex.dataop.netop.AppImageNetImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 二进制资源下载线程池，下载性质相同的也可使用
 *
 * 默认同时处理10个请求
 */
    public class BinaryDownloadThreadPool {
        /**
         * Queued tasks waiting for a free slot, keyed by id. A second request for a queued id
         * replaces the earlier task, so only the newer callback runs.
         */
        private final Map<String, BinaryDownloadThread> threadPool = new HashMap<String, BinaryDownloadThread>();
        /**
         * Tasks currently running, keyed by id; its size is what gets compared with maxDowload.
         */
        private Map<String, BinaryDownloadThread> curDownloads = new HashMap<String, BinaryDownloadThread>();
        /**
         * The one pool of the process, made by the first getInstance.
         */
        private static BinaryDownloadThreadPool instance = null;
        private int maxDowload = 10;
        private String server = "http://img.sample-server.example:8001";

        private BinaryDownloadThreadPool(){

        }

        public static BinaryDownloadThreadPool getInstance(){
            if(instance == null){
                instance = new BinaryDownloadThreadPool();
            }
            return instance;
        }

        /**
         * 指定服务地址
         * @param id 必须是绝对路径
         * @param callback
         * @param context
         */
        public synchronized void addImage(String id, BinaryCallback callback, Context context){
            // Every addImage overload and loadedBinary take the locks in the same order: the pool,
            // then curDownloads, then threadPool. Example with the cap at 10: the eleventh request
            // finds ten running and waits in threadPool until one finishes.
            synchronized (curDownloads) {
                synchronized (threadPool) {
                    // This constructor always wraps an AppImageProxy over the image DB and network
                    // implementations for the given context, so the server field plays no part.
                    BinaryDownloadThread dt = new BinaryDownloadThread(id, callback, context);
                    if(curDownloads.size() >= maxDowload){
                        threadPool.put(id, dt);
                    }else{
                        curDownloads.put(id, dt);
                        // The download runs on a thread of its own.
                        new Thread(dt).start();
                    }
                }
            }
        }

        /**
         * 指定服务地址, 相对路径
         * @param id
         * @param callback
         * @param ab
         * @param context
         */
        public synchronized void addImage(String id, BinaryCallback callback, AppBinary ab, Context context){
            synchronized (curDownloads) {
                synchronized (threadPool) {
                    // A null ab makes the task fetch server plus id as a URL, but with this
                    // overload the task's server stays empty, so id must then be a full URL on its
                    // own.
                    BinaryDownloadThread dt = new BinaryDownloadThread(id, callback, ab, context);
                    if(curDownloads.size() >= maxDowload){
                        threadPool.put(id, dt);
                    }else{
                        curDownloads.put(id, dt);
                        new Thread(dt).start();
                    }
                }
            }
        }

        public synchronized void addImage(String id, BinaryCallback callback, AppBinary ab, String server, Context context){
            synchronized (curDownloads) {
                synchronized (threadPool) {
                    // A null server falls back to the pool's server. With ab null the task opens
                    // server + id; for example, server "S" and id "/a.png" give "S/a.png".
                    BinaryDownloadThread dt = new BinaryDownloadThread(id, callback, ab, (null == server ? this.server : server), context);
                    if(curDownloads.size() >= maxDowload){
                        threadPool.put(id, dt);
                    }else{
                        curDownloads.put(id, dt);
                        new Thread(dt).start();
                    }
                }
            }
        }

        private synchronized void loadedBinary(String id){
            synchronized (curDownloads) {
                synchronized (threadPool) {
                    curDownloads.remove(id);
                    if(threadPool.size() > 0){
                        // HashMap iteration order is unspecified, so the next task started is
                        // whichever key comes first, not necessarily the oldest request.
                        String s = (String)threadPool.keySet().toArray()[0];
                        BinaryDownloadThread dt = threadPool.get(s);
                        curDownloads.put(s, dt);
                        threadPool.remove(s);
                        // The next download runs on a thread of its own.
                        new Thread(dt).start();
                    }
                }
            }
        }

        public int getMaxDowload() {
            return maxDowload;
        }

        /**
         * A new cap affects only later addImage calls. Running tasks are not stopped, and queued
         * ones still start one per finished download.
         */
        public void setMaxDowload(int maxDowload) {
            this.maxDowload = maxDowload;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        class BinaryDownloadThread implements Runnable{
            private BinaryCallback callback = null;
            private String id = null;
            private AppBinary appBinary = null;
            /**
             * Stays empty unless the five-argument constructor sets it, and is used only when
             * appBinary is null.
             */
            private String server = "";

            public BinaryDownloadThread(String id, BinaryCallback callback, Context context){
                this.id = id;
                this.callback = callback;
                //AppImage接口
                this.appBinary = new AppImageProxy(new AppImageNetImpl(new AppImageDBImpl(context)), new AppImageDBImpl(context));
            }

            public BinaryDownloadThread(String id, BinaryCallback callback, AppBinary ab, Context context){
                this(id, callback, context);
                this.appBinary = ab;
            }

            public BinaryDownloadThread(String id, BinaryCallback callback, AppBinary ab, String server, Context context){
                this(id, callback, context);
                this.appBinary = ab;
                this.server = server;
            }

            @Override
            public void run() {
                Object binary = null;
                try {
                    if(appBinary != null){
                        binary = appBinary.getBinary(id);
                    }else{
                        URL url = new URL(server + id);
                        InputStream stream = url.openStream();
                        binary = BitmapFactory.decodeStream(stream);
                        stream.close();
                    }
                } catch (BinaryNotFoundException e){
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e){
                    e.printStackTrace();
                }
                // The slot is freed before the callback runs; after a failure the callback gets
                // null.
                loadedBinary(id);
                callback.setBinary(binary);
                callback.run();
            }
        }
    }
