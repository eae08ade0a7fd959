/*
 * Keeps a shared, size-limited list of per-session listener records and routes asynchronous
 * results to them. addList builds a record, starts a max-priority thread running
 * bcasvcListenerThread on that record, and then adds the record to the list. The callback methods
 * find records by session, store the kind of payload and its data in the record, and call notify
 * on the record's monitor so its thread can pick them up. removeList and emptyList zero the
 * records, interrupt their threads and drop them. The list field is static but replaced by each
 * constructor call, so all instances use the list from the most recent construction.
 */
package com.intel.bca.client;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import com.intel.bca.client.bcasvc.bcaSvcListener;
import com.intel.bca.client.bcasvc.bcasvcListenerThread;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class bcamgrCallback
{
	private  static final String LOG_TAG = "bcasvc-bcamgrCallback";

	/**
	 * Its own monitor guards lookups, adds and removals; each record's monitor is used separately,
	 * for notify.
	 */
	private  static ArrayList<bcaSvcListener> svcList;
	/**
	 * addList refuses a new record once 32 are held, returning ERROR_MAX_LISTENER_REACHED (1)
	 * instead of SUCCESS_ADD_LIST (0).
	 */
	private  static final int MaxListenerSize = 32;
	private static final int ThreadWaitLoop = 1500000;

	private static final int SUCCESS_ADD_LIST = 0;
	private static final int ERROR_MAX_LISTENER_REACHED = 1;

	public bcamgrCallback()
	{
		svcList = new ArrayList<bcaSvcListener>();
	}

	/**
	 * Returns the buffer of the first record whose session matches, or null when none matches.
	 */
	public byte[] GetAsyncBuffer(int androidSession)
	{
		synchronized (svcList)
		{
			if ((svcList.size() > 0) && (!svcList.isEmpty())) {
				for (int i = 0; i < svcList.size(); i++)
				{
					if (svcList.get(i).androidSession == androidSession) {
						return svcList.get(i).asyncBuffer;
					}
				}
			}
		}
		return null;
	}

	public int addList(int androidSession, byte[] asyncBuffer, IRpcListener _listener)
	{
		if (svcList.size() >= MaxListenerSize) {
			return ERROR_MAX_LISTENER_REACHED;
		}
		
		bcaSvcListener listener = new bcaSvcListener();
		listener.androidSession = androidSession;
		listener._listener = _listener;
		listener.asyncBuffer = asyncBuffer;
		listener.dataAccessFlag = 0;

		// The thread is handed the record itself, so it sees the values the callback methods later
		// store in that record.
		Runnable run = new bcasvcListenerThread(listener, androidSession);
		listener.listenerThread = new Thread(run);
		listener.listenerThread.setPriority(Thread.MAX_PRIORITY);
		listener.listenerThread.start();

		synchronized (svcList)
		{
			svcList.add(listener);
		}
		return SUCCESS_ADD_LIST;
	}

	public void bcaCallbackAsync(int androidSession, byte[] asyncProviderData)
	{
		synchronized (svcList)
		{
			if ((svcList.size() > 0) && (!svcList.isEmpty()))
			{
				for (int i = 0; i < svcList.size(); i++)
				{
					if ((svcList.get(i).androidSession == androidSession) && (svcList.get(i)._listener != null))
					{
						// The flag and the payload are both set under the list lock before notify,
						// so the woken thread finds them already in place.
						svcList.get(i).asyncFlag = svcList.get(i).defAsync;
						svcList.get(i).asyncProviderData = asyncProviderData; 
						synchronized (svcList.get(i))
						{
							// notify runs only when dataAccessFlag is not 1. When it is 1 the
							// method returns at once: the new data stays stored, no thread is
							// woken, and later records with the same session are not visited.
							if (!(svcList.get(i).dataAccessFlag == 1))
							{
								svcList.get(i).notify();
							}
							else
							{
								return;
							}
						}
					}
				}
			}
		}
	}

	public void bcaCallbackAsyncError(int androidSession, int error)
	{
		synchronized (svcList)
		{
			if ((svcList.size() > 0) && (!svcList.isEmpty()))
			{
				for (int i = 0; i < svcList.size(); i++)
				{
					if ((svcList.get(i).androidSession == androidSession) && (svcList.get(i)._listener != null))
					{
						// Follows the same pattern as bcaCallbackAsync, but marks the record with
						// its asyncError value and stores the error code.
						svcList.get(i).asyncFlag = svcList.get(i).asyncError;
						svcList.get(i).Error = error;
						synchronized (svcList.get(i))
						{
							if (!(svcList.get(i).dataAccessFlag == 1))
							{
								svcList.get(i).notify();
							}
							else
							{
								return;
							}
						}
					}
				}
			}
		}
	}

	@SuppressLint("NewApi")
	public void bcaCameraAsync(int androidSession, int pfd, int cameraBufSize)
	{
		synchronized (svcList)
		{
			if ((svcList.size() > 0) && (!svcList.isEmpty()))
			{
				for (int i = 0; i < svcList.size(); i++)
				{
					if ((svcList.get(i).androidSession == androidSession) && (svcList.get(i)._listener != null))
					{
						svcList.get(i).asyncFlag = svcList.get(i).cameraAsync;
						// Here pfd is an int descriptor number, not a ParcelFileDescriptor; it is
						// stored with the buffer size for the listener thread.
						svcList.get(i).pfd = pfd;
						svcList.get(i).cameraBufSize = cameraBufSize;
						synchronized (svcList.get(i))
						{
							if (!(svcList.get(i).dataAccessFlag == 1))
							{
								svcList.get(i).notify();
							}
							else
							{
								return;
							}
						}
					}
				}
			}
		}
	}

	public void emptyList()
	{
		synchronized (svcList)
		{
			if ((svcList.size() > 0) && (!svcList.isEmpty()))
			{
				for (int i = 0; i < svcList.size(); i++)
				{
					// Each record is zeroed before its thread is stopped, so a thread that wakes
					// up late finds no session, buffers or payload.
					svcList.get(i).androidSession = 0;
					svcList.get(i).asyncBuffer = null;
					svcList.get(i).asyncProviderData = null;
					svcList.get(i).asyncFlag = 0;
					svcList.get(i).pfd = 0;
					svcList.get(i).cameraBufSize = 0;
					svcList.get(i).Error = 0;
					svcList.get(i).dataAccessFlag = 0;

					// Stop the listener thread
					if (svcList.get(i).listenerThread != null)
					{
						try
						{
							svcList.get(i).listenerThread.interrupt();
							// join waits at most 1 ms, so the thread can still be running when its
							// record leaves the list.
							svcList.get(i).listenerThread.join(1L);
							svcList.get(i).listenerThread = null;
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}

					svcList.get(i)._listener = null;
					svcList.remove(i);
					// remove shifts the next record into slot i, and stepping i back makes sure
					// that record is still visited.
					i--;
				}
			}
			// Runs even when the list was already empty; trimToSize then shrinks the backing array
			// to fit.
			svcList.clear();
			svcList.trimToSize();
		}
	}

	public void removeList(int androidSession, IRpcListener _listener)
	{
		synchronized (svcList)
		{
			if ((svcList.size() > 0) && (!svcList.isEmpty()))
			{
				for (int i = 0; i < svcList.size(); i++)
				{
					// A matching record is reset, its thread is interrupted, and the record is
					// removed, in the same way as in emptyList.
					if (svcList.get(i).androidSession == androidSession)
					{
						svcList.get(i).androidSession = 0;
						svcList.get(i).asyncBuffer = null;
						svcList.get(i).asyncProviderData = null;						
						svcList.get(i).asyncFlag = 0;
						svcList.get(i).pfd = 0;
						svcList.get(i).cameraBufSize = 0;
						svcList.get(i).Error = 0;
						svcList.get(i).dataAccessFlag = 0;

						if (svcList.get(i).listenerThread != null)
						{
							try
							{
								svcList.get(i).listenerThread.interrupt();
								svcList.get(i).listenerThread.join(1L);
								svcList.get(i).listenerThread = null;
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
						}

						svcList.get(i)._listener = null;
						svcList.remove(i);
					}
				}
			}
		}
	}
}
