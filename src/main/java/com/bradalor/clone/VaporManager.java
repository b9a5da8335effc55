/*
 * Holds one process-wide Vapor client and connects it on a background thread. establishConnection
 * creates the client from the address and port that Utils reports, then starts a thread that calls
 * connect until it returns 0. Callers read the latest return code through getResult and the client
 * through getVapor.
 */
package com.bradalor.clone;

import com.bradalor.clone.util.Utils;
import com.bradalor.net.Vapor;

public class VaporManager {
    static VaporManager self = null;

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static VaporManager getInstance() {
        if (self == null) {
            self = new VaporManager();
        }
        return self;
    }
    private VaporManager() {
    }

    Vapor mVapor = null;
    public Vapor getVapor() {
        return mVapor;
    }

    public void establishConnection() {
        initNetClient();
        firstStartNetClient();
    }

    /**
     * Each call replaces mVapor with a new client for the current address and port.
     */
    public void initNetClient(){
        String ip = Utils.getIp();
        int port = Utils.getPort();
        print("initNetClient->ip:" + ip + ", port:" + port);
        mVapor = new Vapor(ip, port);
    }

    /**
     * Written by the connect thread and read by getResult on other threads; -1 until the first
     * attempt finishes.
     */
    int result = -1;
    public void firstStartNetClient() {
        // Does nothing until initNetClient has created a client.
        if(mVapor == null){
            return;
        }
        Thread mClientThread = new Thread(new Runnable() {
            @Override
            public void run() {
                result = -1;
                // Up to 15 attempts, each after a 500 ms sleep, so failing every time takes at
                // least 7.5 s plus the time connect itself takes; a return of 0 ends the loop
                // early.
                for (int i = 0; i < 15; i++) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result = mVapor.connect();
                    print("firstStartNetClient->result:"+result);
                    if (result == 0) {
                        break;
                    }
                }
            }
        });
        mClientThread.start();
    }

    /**
     * Returns -1 before any attempt finishes, otherwise the code from the latest connect; 0 is the
     * value that ended the retry loop.
     */
    public int getResult(){
        return result;
    }


    private static void print(String msg) {
        CloneUtils.print("[VaporManager]" + msg);
    }
}
