/*
 * Client side of a bound Android service link: it starts and binds the service, obtains a client
 * id, and forwards synchronous and asynchronous commands over a binder interface. Setup must run
 * in order: getInstance, then connectBcaService, whose result arrives later through the service
 * connection callback that sets the service handle and the bound flag, then connect to get a
 * client id before any process, processAsync or stopAsync call. Each asynchronous request is
 * tagged with a random identifier and stored with its listener in a shared table. The service
 * answers through a callback stub whose methods look the listener up by that identifier. Reference
 * counting lets several callers share one client id, and disconnect and then disconnectBcaService
 * release the id and the binding.
 */
package com.intel.bca.client.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.intel.bca.client.IRpcListener;
import com.intel.bca.client.bcasvc.BcaSvc;
import com.intel.bca.client.bcasvcInterface;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

/**
 * Used as a singleton through getInstance; most state is static, so the client id, bound flag,
 * counter and listener table are shared rather than held per object.
 */
class RpcClient {
    private static RpcClient _instance = null;
    /**
     * Callback binder handed to the service with each async request; init replaces it on every
     * processAsync, and stopAsync and the one-time paths set it to null.
     */
    private IRpcListener.Stub _listener = null;
    /**
     * Proxy to the service, set in onServiceConnected and cleared in onServiceDisconnected; calls
     * on it are guarded by mBound.
     */
    private bcasvcInterface _service = null;
    private static Intent intent = null;
    private static Random rand = null;
    /**
     * Zero means no client id is held; connect fills it from the service, and disconnect,
     * disconnectBcaService and a new bind reset it to zero.
     */
    private static long clientID = 0;
    /**
     * Counts successful connect calls minus disconnect calls; the service-side disconnect happens
     * only when it drops from 1, and unbinding is refused unless it is 0.
     */
    private static int referenceCounter = 0;
    /**
     * True only between a successful onServiceConnected and either onServiceDisconnected or
     * disconnectBcaService.
     */
    private static boolean mBound = false;
    /**
     * Must be set before binding completes, since onServiceConnected calls it without a null
     * check.
     */
    private BcaInitListener mOnBcaInitListener = null;
    private Context contx = null;
    /**
     * Maps each pending async request key to its listener. Callbacks look entries up with a key
     * that holds only the identifier, so they depend on TrackListeners equality matching on that
     * field.
     */
    private static Hashtable<TrackListeners, BcaDispatcherAsyncListener> hmList;

    /**
     * Headroom added to each newly allocated shared-memory response buffer so that somewhat larger
     * later frames can reuse it.
     */
    private static final int BUF_EXTRA_SIZE = 1024;
    /**
     * Exclusive upper bound of the random identifiers, which therefore fall in 0 to 2999.
     */
    private static final int MAX_SIZE_CLIENT_LISTENER_LIST = 3000;
    /**
     * Value returned by the service's processAsync when it refuses another request.
     */
    private static final int MAX_ASYNC_REQ_IN_PROGRESS_ERROR = 1;

    public RpcClient() {}

    /**
     * Lazily creates the shared instance together with the listener table and random generator on
     * the first call; later calls return the same object.
     */
    public static RpcClient getInstance(){
       Utility.printDebugLogs(RpcClient.class.getSimpleName(), "get instance");
       if(_instance == null){
            hmList = new Hashtable<TrackListeners, BcaDispatcherAsyncListener>();
            _instance = new RpcClient();
            rand = new Random();
            mBound = false;
        }
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "client id: " + clientID);
        return _instance;
    }

    /**
     * Draws a request identifier; it can repeat a number still used by a pending request, in which
     * case put in processAsync replaces that entry's listener.
     */
    private int getRand(){
        return rand.nextInt(MAX_SIZE_CLIENT_LISTENER_LIST);
    }

    /**
     * Builds a new callback stub on each call, so the service receives a fresh binder object with
     * every processAsync. The three methods share one pattern: find the listener by identifier,
     * and for a one-time listener remove its entry and ask the service, on a separate thread, to
     * stop the request.
     */
    private void init(){
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter init()");
        _listener = new IRpcListener.Stub(){

        @Override
        public void onCameraResponse(final int identifier, final ParcelFileDescriptor file_descriptor, final int bufferSize) throws RemoteException {
            Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter onCameraResponse(). listener identifier: " + identifier + " buffer size: " + bufferSize);
            // The lookup key carries only the identifier; the other fields are zero.
            final TrackListeners tl = new TrackListeners(0, 0, 0, 0, identifier);
            final BcaDispatcherAsyncListener bcaListener = hmList.get(tl);
            if (bcaListener == null) {
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "listener is null.");
                return;
            }

            final FileDescriptor fileDescriptor = file_descriptor.getFileDescriptor();
            if (fileDescriptor == null) {
                Utility.printErrorLogs(RpcClient.class.getSimpleName(), "file descriptor is null");
                return;
            }

            FileInputStream inputStream = null;
            try {
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "read data from shared mem file");
                // A frame that arrives while the previous one is still being handled is skipped,
                // not queued; the flag is cleared by the worker thread after onReceive, or here
                // when the read fails.
                if (!bcaListener.isRunning) {
                    bcaListener.isRunning = true;
                    // The buffer is reused while it is at least bufferSize long. Example: a first
                    // frame of 5000 bytes allocates 6024; a later frame of 5500 reuses it, while
                    // one of 7000 allocates 8024.
                    if (bcaListener.responseBuf == null || bcaListener.responseBufLength < bufferSize) {
                        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Allocate new buffer");
                        bcaListener.responseBuf = new byte[bufferSize + BUF_EXTRA_SIZE];
                        bcaListener.responseBufLength = bufferSize + BUF_EXTRA_SIZE;
                        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Allocation success. Size: " + bcaListener.responseBufLength);
                    }
                    inputStream = new FileInputStream(fileDescriptor);
                    final int localBufSize;
                    try {
                        // One read of at most bufferSize bytes is made, and the count actually
                        // read is what onReceive gets, so a short read passes fewer bytes.
                        localBufSize = inputStream.read(bcaListener.responseBuf, 0, bufferSize);
                        inputStream.close();
                        file_descriptor.close();
                    } catch (IOException e) {
                        bcaListener.isRunning = false;
                        throw e;
                    }
                    Utility.printDebugLogs(RpcClient.class.getSimpleName(), "bytes read: " + localBufSize);
                    // A result of -1 means end of stream, so nothing was read and no worker is
                    // started.
                    if (localBufSize == -1) {
                        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "could not read bytes");
                        bcaListener.isRunning = false;
                    }
                    else {
                        // The listener runs on its own thread so the binder thread returns at
                        // once; it reads responseBuf itself, and the isRunning flag stops the next
                        // frame from overwriting that buffer meanwhile.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                bcaListener.onReceive(bcaListener.responseBuf, localBufSize);
                                bcaListener.isRunning = false;
                            }
                        }).start();
                    }
                }

                // Runs even when the frame was skipped because isRunning was already set.
                if (bcaListener.oneTime) {
                    Utility.printDebugLogs(RpcClient.class.getSimpleName(), "clean up listener here since oneTime flag is set to true");
                    //clean up listeners table in client app
                    int command = 0;
                    // Scans the table under its lock to recover the command stored with this
                    // identifier; if none is found, command stays 0.
                    synchronized(hmList){
                        for (Enumeration< TrackListeners> e = hmList.keys(); e.hasMoreElements();) {
                            TrackListeners obj = e.nextElement();
                            if(obj.identifier == identifier){
                                command = obj.command;
                                break;
                            }
                        }
                    }
                    Utility.printDebugLogs(RpcClient.class.getSimpleName(), "command for oneShot async operation: " + command);

                    final int commandfinal = command;
                    // The stop request is sent on another thread so this binder callback does not
                    // wait on a second remote call.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // stop async request in the server
                                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "invoke stopAsync()");
                                if (!mBound) {
                                    throw new BcaException(257);
                                }
                                _service.stopAsync(clientID, commandfinal, identifier, _listener);
                            } catch (BcaException e) {
                                Utility.printErrorLogs(RpcClient.class.getSimpleName(), "stopAsync() failed. Error code: " + e.getErrorCode() + " Error message: " + e.getErrorMsg());
                                e.printStackTrace();
                            } catch (RemoteException e) {
                                Utility.printErrorLogs(RpcClient.class.getSimpleName(), "stopAsync() failed. Message: " + e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    Utility.printDebugLogs(RpcClient.class.getSimpleName(), "after service stop async");

                    // Removing the entry makes later callbacks for this identifier find no
                    // listener and return early.
                    synchronized (hmList) {
                        if (hmList.containsKey(tl))
                            hmList.remove(tl);
                    }

                    _listener = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    file_descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(final int identifier, final int error) throws RemoteException {
            Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter onError(). identifier: " + identifier + " error: " + error);
            TrackListeners tl = new TrackListeners(0, 0, 0, 0, identifier);
            BcaDispatcherAsyncListener listener = hmList.get(tl);
            if (listener == null) {
                // no more valid listeners. hence discard the event
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "listener is null.");
                return;
            }

            // Error 8199 with cancelFlag set is only cleaned up and not forwarded; other codes, or
            // 8199 without the flag, reach onReceiveError.
            if (error == 8199 && listener.cancelFlag) {
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "client explicitly stopped async operation. no need to return the error to the client app. clean up listeners.");
                // this error is for stopping async. client already called stopAsync API. no need to return the error, simply return
                synchronized (hmList) {
                    if (hmList.containsKey(tl))
                        hmList.remove(tl);
                }
                return;
            }

            if (listener.oneTime) {
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "clean up listener here since oneTime flag is set to true");
                //clean up listeners table in client app
                int command = 0;
                synchronized(hmList){
                    for (Enumeration< TrackListeners> e = hmList.keys(); e.hasMoreElements();) {
                        TrackListeners obj = e.nextElement();
                        if(obj.identifier == identifier){
                            command = obj.command;
                            break;
                        }
                    }
                }
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "command for oneShot async operation: " + command);

                final int commandfinal = command;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // stop async request in the server
                            Utility.printDebugLogs(RpcClient.class.getSimpleName(), "invoke stopAsync()");
                            if (!mBound) {
                                throw new BcaException(257);
                            }
                            _service.stopAsync(clientID, commandfinal, identifier, _listener);
                        } catch (BcaException e) {
                            Utility.printErrorLogs(RpcClient.class.getSimpleName(), "stopAsync() failed. Error code: " + e.getErrorCode() + " Error message: " + e.getErrorMsg());
                            e.printStackTrace();
                        } catch (RemoteException e) {
                            Utility.printErrorLogs(RpcClient.class.getSimpleName(), "stopAsync() failed. Message: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                }).start();
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "after service stop async");

                synchronized (hmList) {
                    if (hmList.containsKey(tl))
                        hmList.remove(tl);
                }
            }
            // Runs for recurring listeners too, whose entries stay in the table for further
            // callbacks.
            listener.onReceiveError(error);

            if (listener.oneTime) {
                _listener = null;
            }
        }
        @Override
        public void onResponse(final int identifier, byte[] response) throws RemoteException {

            Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter onResponse(). listener identifier: " + identifier);
            if(response == null){
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "response is null.");
                return;
            }

            TrackListeners tl = new TrackListeners(0, 0, 0, 0, identifier);
            BcaDispatcherAsyncListener listener = hmList.get(tl);
            if(listener == null){
                // no more valid listeners. hence discard the event
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "listener is null.");
                return;
            }

            if (listener.oneTime) {
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "clean up listener here since oneTime flag is set to true");
                //clean up listeners table in client app
                int command = 0;
                synchronized(hmList){
                    for (Enumeration< TrackListeners> e = hmList.keys(); e.hasMoreElements();) {
                        TrackListeners obj = e.nextElement();
                        if(obj.identifier == identifier){
                            command = obj.command;
                            break;
                        }
                    }
                }
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "command for oneShot async operation: " + command);

                final int commandfinal = command;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // stop async request in the server
                            Utility.printDebugLogs(RpcClient.class.getSimpleName(), "invoke stopAsync()");
                            if (!mBound) {
                                throw new BcaException(257);
                            }
                            _service.stopAsync(clientID, commandfinal, identifier, _listener);
                        } catch (BcaException e) {
                            Utility.printErrorLogs(RpcClient.class.getSimpleName(), "stopAsync() failed. Error code: " + e.getErrorCode() + " Error message: " + e.getErrorMsg());
                            e.printStackTrace();
                        } catch (RemoteException e) {
                            Utility.printErrorLogs(RpcClient.class.getSimpleName(), "stopAsync() failed. Message: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                }).start();
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "after service stop async");

                synchronized (hmList) {
                    if (hmList.containsKey(tl))
                        hmList.remove(tl);
                }
            }
            // The whole array is handed on with its length, on the binder thread itself, with no
            // busy flag as in onCameraResponse.
            listener.onReceive(response, response.length);

            if (listener.oneTime) {
                _listener = null;
            }
        }
    };
    }



    /**
     * Reuses a held client id and asks the service only when none is held; each success increments
     * referenceCounter, so each call needs one matching disconnect. Example: two calls leave the
     * counter at 2 with one shared id.
     */
    public void connect() throws BcaException{
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter connect()");
        try{
            if(mBound){
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "mbound is true");
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "client id is : " + clientID);
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "service object: " + _service);
                if(clientID == 0){
                    clientID = _service.connect();
                }
            } else{
                // Thrown until onServiceConnected has set mBound.
                throw new BcaException(257);
            }
        }catch(RemoteException e){
            e.printStackTrace();
            throw new BcaException(519);
        }
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "client ID: " + clientID);
        // A -1 from the service counts as refusal: the id is cleared and the counter is not
        // incremented.
        if(clientID == -1){
            clientID = 0;
            throw new BcaException(4101);
        }
        referenceCounter++;
    }

    /**
     * Returns the bindService result; readiness is reported later to initListener from
     * onServiceConnected, except when a live binding is reused and the listener is called at once.
     */
    public boolean connectBcaService(Context con, BcaInitListener initListener) throws BcaException {
         Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter connectBcaService()");
         try {
             _instance.contx = con;
              setOnBcaInitListener(initListener);
              if(_service != null && mBound){
                  // pingBinder checks that the remote side still answers; if it does not, the code
                  // falls through and binds again without clearing clientID.
                  if(_service.asBinder().pingBinder()){
                      Utility.printDebugLogs(RpcClient.class.getSimpleName(), "service instance already exists. no need to create again.");
                      initListener.onBcaInit(true);
                      return true;
                  }
              } else {
                  // Without a binding any held client id is dropped, so the next connect asks the
                  // service for a new one.
                  clientID = 0;
              }
              Utility.printDebugLogs(RpcClient.class.getSimpleName(), "start service");
              if (this.contx == null)
                 return false;

              RpcClient.intent = new Intent(con, BcaSvc.class);
              // Starting the service before binding means it keeps running after the binding is
              // released, until it is stopped.
              this.contx.startService(RpcClient.intent);
              Utility.printDebugLogs(RpcClient.class.getSimpleName(), "bind to the service");
              boolean status = this.contx.bindService(RpcClient.intent, _rpcConn, Context.BIND_AUTO_CREATE);
              Utility.printDebugLogs(RpcClient.class.getSimpleName(), "bind status: " + status);
             return status;
         }catch (Exception e) {
             e.printStackTrace();
             throw new BcaException(524);
         }
    }

    /**
     * Undoes one connect. The service is told to drop the id only on the last release. Example:
     * after two connects, the first call takes the counter from 2 to 1, and the second calls the
     * service, clears the id and brings the counter to 0.
     */
    public void disconnect() throws BcaException{
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter disconnect()");
        try{
            if(clientID == 0){
                throw new BcaException(4376);
            }
            if(referenceCounter == 1){
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "_rpcConn: " + _rpcConn);
                if(mBound){
                    _service.disconnect(clientID);
                    clientID = 0;
                } else{
                    // When the final release finds the service unbound, the throw skips the
                    // decrement, so the counter stays at 1.
                    throw new BcaException(257);
                }
            }
            referenceCounter--;
        }catch(RemoteException e){
            e.printStackTrace();
            throw new BcaException(519);
        }
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "disconnect() done");
    }

    /**
     * Unbinds only after every connect has been matched by a disconnect; while the counter is
     * nonzero it fails with 520, and when not bound it does nothing.
     */
    public void disconnectBcaService(Context con) throws BcaException {
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter disconnectBcaService()");
        try {
            if (mBound) {
                if (referenceCounter != 0) {
                    throw new BcaException(520);
                }
                con.unbindService(_rpcConn);
                mBound = false;
                clientID = 0;
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Unbind from the BCA service done");
            }
        }catch(BcaException e){
            e.printStackTrace();
            throw new BcaException(e.getErrorCode());
        }
        catch(Exception e){
            e.printStackTrace();
            throw new BcaException(519);
        }
    }

    /**
     * Synchronous round trip: the request bytes go to the service with the command and client id,
     * and the service's reply is returned unchanged.
     */
    public byte[] process(int command, byte[] request) throws BcaException{
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter process()");
        byte[] response = null;
        try{
            if(clientID == 0){
                throw new BcaException(4376);
            }
            if(mBound){
                response = _service.process(clientID, command, request);
            } else{
                throw new BcaException(257);
            }
        }catch(RemoteException e){
            e.printStackTrace();
            throw new BcaException(519);
        }

        return response;
    }

    /**
     * Registers bcaListener under a new random identifier and starts the request on the service
     * with the fresh stub from init; results come back later through that stub's methods.
     */
    public void processAsync(int command, byte[] request, int sid, int piid, int dataId, BcaDispatcherAsyncListener bcaListener) throws BcaException{
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter processAsync()");
        init();
        final int rand = getRand();
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "generated random number: "+ rand);
        // The entry is stored before the id and binding checks, so it stays in the table if either
        // of them throws.
        hmList.put(new TrackListeners(command, sid, piid, dataId, rand),
                bcaListener);
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "insert listener number: " + rand);
        try{
            if(clientID == 0){
                throw new BcaException(4376);
            }
            if(mBound) {
                int processAsyncRetVal = _service.processAsync(clientID, command, rand, request, _listener);
                // A return of 1 is reported as the service having reached its limit of running
                // requests; the table entry is left in place.
                if(processAsyncRetVal == MAX_ASYNC_REQ_IN_PROGRESS_ERROR)
                {
                    Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Maximum number of async requests reached");
                    throw new BcaException(525);
                }
            } else{
                throw new BcaException(257);
            }
        }catch(RemoteException e){
            e.printStackTrace();
            throw new BcaException(519);
        }
    }

    public void setOnBcaInitListener(BcaInitListener bcaInitListener){
        mOnBcaInitListener = bcaInitListener;
    }

    /**
     * Removes the first table entry whose command, sid, piid and dataId all match, then asks the
     * service to stop that identifier. If nothing matches, identifier stays 0 and that value is
     * still sent.
     */
    public void stopAsync(int command, int sid, int piid, int dataId, BcaDispatcherAsyncListener bcaListener) throws BcaException{
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter stopAsync()");
        //stop listening async updates on the client side
        Utility.printDebugLogs(RpcClient.class.getSimpleName(), "clean up listener");
        int identifier = 0;
        try{
            synchronized(hmList){
                for (Enumeration< TrackListeners> e = hmList.keys(); e.hasMoreElements();) {
                    TrackListeners obj = e.nextElement();
                    if( (obj.command == command) 
                            && (obj.sid == sid) 
                            && (obj.piid == piid) 
                            && (obj.dataId == dataId)){
                        identifier = obj.identifier;
                        hmList.remove(obj);
                        break;
                    }
                }
            }
            Utility.printDebugLogs(RpcClient.class.getSimpleName(), "remove listener number: " + identifier);
            // The local entry is already removed when this check throws, so later callbacks for it
            // find no listener either way.
            if(clientID == 0){
                throw new BcaException(4376);
            }
            if(mBound){
                //stop async operation on service side
                _service.stopAsync(clientID, command, identifier, _listener);
            } else{
                throw new BcaException(257);
            }
        }catch(RemoteException e){
            e.printStackTrace();
            throw new BcaException(519);
        }
        finally
        {
            // Clearing the stub on every path means it must be rebuilt before another request,
            // which processAsync does through init.
            _listener = null;
        }
    }

    //callback registration for RPC bind
    private ServiceConnection _rpcConn = new ServiceConnection(){

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter onServiceConnected()");
            Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Initialize service instance");
            // asInterface wraps the raw binder in the typed proxy.
            _service = bcasvcInterface.Stub.asInterface(service);

            if(_service != null){
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Service init success. notify client.");
                mBound = true;
                // Notifies the listener stored by connectBcaService that the service is ready.
                mOnBcaInitListener.onBcaInit(true);
            } else{
                Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Service init failed. notify client.");
                mBound = false;
                mOnBcaInitListener.onBcaInit(false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Enter onServiceDisconnected()");
            _service = null;
            mBound = false;
        }
    };
}
