/*
 * Runs a background thread that sleeps on a shared bcaSvcListener token and, each time it is
 * notified, forwards the result held in that token to the token's _listener. The token's asyncFlag
 * picks the callback: 1 sends asyncProviderData via onResponse, 2 wraps the raw descriptor pfd and
 * sends it with cameraBufSize via onCameraResponse, and 3 sends Error via onError. dataAccessFlag
 * is 1 while a callback runs and is set back to 0 afterwards, and each dispatch ends with a notify
 * on the token. The thread ends only when it is interrupted while waiting.
 */
package com.intel.bca.client.bcasvc;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.IOException;

public class bcasvcListenerThread extends Thread {
    private final static String className = bcasvcListenerThread.class.getSimpleName();
    bcaSvcListener syncToken;
    int andSession;
    /**
     * syncToken is the monitor both sides share, so whoever fills its fields must hold its lock
     * and call notify for this thread to wake.
     */
    public bcasvcListenerThread(bcaSvcListener syncToken, int andSession) {
        this.syncToken  = syncToken;
        this.andSession = andSession;
    }


    @Override
    public void run() {
        while(!Thread.currentThread().isInterrupted()) {
            synchronized (this.syncToken) {
                try {

                    Logger.printDebugLogs(className, "Waiting for syncToken notify");
                    // wait releases the token's lock, which lets the producing thread enter, set
                    // asyncFlag and the data, and notify; this thread resumes only after it gets
                    // the lock back.
                    this.syncToken.wait();
                    Logger.printDebugLogs(className, "Notify triggered - syncToken andSession:" +
                            this.syncToken.androidSession + " ,syncToken asyncFlag:" + this.syncToken.asyncFlag);
                    this.syncToken.dataAccessFlag = 1;

                    // A failed callback still reaches the reset and notify after the switch
                    switch(this.syncToken.asyncFlag)
                {
                    case 1:
                        try {
                            this.syncToken._listener.onResponse(this.syncToken.androidSession,
                                            this.syncToken.asyncProviderData);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            break;
                        }
                        break;
                    case 2:
                        ParcelFileDescriptor pfdCamera = null;
                        try {
                            // fromFd gives a new descriptor that holds a duplicate of
                            // syncToken.pfd; if that step fails, the camera callback is skipped.
                            pfdCamera = ParcelFileDescriptor.fromFd(this.syncToken.pfd);
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }

                        try {
                            this.syncToken._listener.onCameraResponse(this.syncToken.androidSession, pfdCamera, this.syncToken.cameraBufSize);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        try {
                            // The descriptor is closed after onCameraResponse, even when that call failed.
                            pfdCamera.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 3:
                        try {
                            this.syncToken._listener.onError(this.syncToken.androidSession, this.syncToken.Error);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            break;
                        }
                        break;
                }
                // Any asyncFlag other than 1, 2 or 3 matches no case but still clears the flag and
                // notifies one thread waiting on the token.
                this.syncToken.dataAccessFlag = 0;
                this.syncToken.notify();
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the interrupt status, so it is set
                    // again before run returns.
                    Thread.currentThread().interrupt();
                    Logger.printDebugLogs(className,"listener thread - returning from run");
                    return;
                }
        }
    }
    }
}
