/*
 * Defines the Binder contract of the service. connect returns a long handle that the other calls
 * take; process exchanges one buffer synchronously; processAsync registers an IRpcListener for a
 * session so that results come back through its callbacks; stopAsync and disconnect end those;
 * stopClient takes no arguments. Stub decodes transactions 1 to 6 and calls the abstract methods,
 * while Proxy encodes the same fields in the same order. Listeners travel as strong binders and
 * are turned back into IRpcListener objects with IRpcListener.Stub.asInterface, which is how the
 * service can call back into the client.
 */
package com.intel.bca.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface bcasvcInterface extends IInterface
{
	public abstract long connect()
			throws RemoteException;

	public abstract void disconnect(long handle)
			throws RemoteException;

	public abstract byte[] process(long handle, int value, byte[] buffer)
			throws RemoteException;

	public abstract int processAsync(long handle, int value, int androidSession, byte[] buffer, IRpcListener listener)
			throws RemoteException;

	public abstract void stopAsync(long handle, int value, int androidSession, IRpcListener listener)
			throws RemoteException;

	public abstract void stopClient()
			throws RemoteException;

	public static abstract class Stub extends Binder
			implements bcasvcInterface
	{
		private static final String DESCRIPTOR = "com.intel.bca.client.bcasvcInterface";
		static final int TRANSACTION_connect = 1;
		static final int TRANSACTION_disconnect = 2;
		static final int TRANSACTION_process = 3;
		static final int TRANSACTION_processAsync = 4;
		static final int TRANSACTION_stopClient = 5;
		/**
		 * The codes do not follow declaration order: stopClient is 5 and stopAsync is 6. Proxy and
		 * Stub must both use exactly these numbers.
		 */
		static final int TRANSACTION_stopAsync = 6;

		public Stub()
		{
			attachInterface(this, "com.intel.bca.client.bcasvcInterface");
		}

		public static bcasvcInterface asInterface(IBinder obj)
		{
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface("com.intel.bca.client.bcasvcInterface");
			if ((iin != null) && ((iin instanceof bcasvcInterface))) {
				return (bcasvcInterface)iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder()
		{
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException
		{
			// Holds connect's result in case 1 and the handle read from the Parcel in every later
			// case.
			long _arg0;
			switch (code)
			{
				default:
					return super.onTransact(code, data, reply, flags);
				// This is the IBinder.INTERFACE_TRANSACTION value; the reply carries this
				// interface's descriptor.
				case 1598968902:
					reply.writeString("com.intel.bca.client.bcasvcInterface");
					return true;
				case 1:
					data.enforceInterface("com.intel.bca.client.bcasvcInterface");
					// connect carries only the interface token, so nothing is read before the
					// call.
					_arg0 = connect();
					reply.writeNoException();
					reply.writeLong(_arg0);
					return true;
				case 2:
					data.enforceInterface("com.intel.bca.client.bcasvcInterface");
					_arg0 = data.readLong();
					disconnect(_arg0);
					reply.writeNoException();
					return true;
				case 3:
				{
					data.enforceInterface("com.intel.bca.client.bcasvcInterface");
					_arg0 = data.readLong();
					int _arg1 = data.readInt();
					// createByteArray gives null when the Proxy wrote a null array, and that null
					// is passed on to process.
					byte[] _arg2 = data.createByteArray();

					byte[] _result = process(_arg0, _arg1, _arg2);
					reply.writeNoException();
					reply.writeByteArray(_result);
					return true;
				}
				case 4:
				{
					data.enforceInterface("com.intel.bca.client.bcasvcInterface");
					_arg0 = data.readLong();
					int _arg1 = data.readInt();
					int _arg2 = data.readInt();
					byte[] _arg3 = data.createByteArray();
					// The binder written by the Proxy is wrapped back into an IRpcListener: the
					// local object when it lives in this process, otherwise a Proxy, and null
					// stays null.
					IRpcListener _arg4 = IRpcListener.Stub.asInterface(data.readStrongBinder());
					int _result = processAsync(_arg0, _arg1, _arg2, _arg3, _arg4);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case 5:
					data.enforceInterface("com.intel.bca.client.bcasvcInterface");
					stopClient();
					reply.writeNoException();
					return true;
				case 6:
				{
					data.enforceInterface("com.intel.bca.client.bcasvcInterface");
					_arg0 = data.readLong();
					int _arg1 = data.readInt();
					int _arg2 = data.readInt();
					// stopAsync receives the listener the same way as processAsync, so the service
					// gets an IRpcListener for it.
					IRpcListener _arg3 = IRpcListener.Stub.asInterface(data.readStrongBinder());
					stopAsync(_arg0, _arg1, _arg2, _arg3);
					reply.writeNoException();
					return true;
				}
			}
		}

		public static class Proxy
				implements bcasvcInterface
		{
			private IBinder mRemote;

			public Proxy(IBinder remote)
			{
				this.mRemote = remote;
			}

			public IBinder asBinder()
			{
				return this.mRemote;
			}

			public String getInterfaceDescriptor()
			{
				return "com.intel.bca.client.bcasvcInterface";
			}

			public long connect()
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("com.intel.bca.client.bcasvcInterface");
					this.mRemote.transact(1, _data, _reply, 0);
					_reply.readException();
					long _result = _reply.readLong();
					return _result;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public void disconnect(long handle)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("com.intel.bca.client.bcasvcInterface");
					_data.writeLong(handle);
					this.mRemote.transact(2, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public byte[] process(long handle, int _value, byte[] buffer)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("com.intel.bca.client.bcasvcInterface");
					_data.writeLong(handle);
					_data.writeInt(_value);
					_data.writeByteArray(buffer);
					this.mRemote.transact(3, _data, _reply, 0);
					_reply.readException();
					// The reply array is created fresh here, unlike IRpcListener's onResponse,
					// which copies into the caller's array.
					byte[] _result = _reply.createByteArray();
					return _result;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public int processAsync(long handle, int _value, int androidSession, byte[] buffer, IRpcListener _listener)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("com.intel.bca.client.bcasvcInterface");
					_data.writeLong(handle);
					_data.writeInt(_value);
					_data.writeInt(androidSession);

					_data.writeByteArray(buffer);
					// A null listener is sent as a null binder, which asInterface on the receiving
					// side turns back into null.
					_data.writeStrongBinder(_listener != null ? _listener.asBinder() : null);
					this.mRemote.transact(4, _data, _reply, 0);
					_reply.readException();
					int _result = _reply.readInt();
					return _result;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public void stopAsync(long handle, int _value, int androidSession, IRpcListener _listener)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("com.intel.bca.client.bcasvcInterface");
					// The write order (handle, value, session, binder) must match the reads in
					// case 6 of onTransact.
					_data.writeLong(handle);
					_data.writeInt(_value);
					_data.writeInt(androidSession);

					_data.writeStrongBinder(_listener != null ? _listener.asBinder() : null);
					this.mRemote.transact(6, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public void stopClient()
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("com.intel.bca.client.bcasvcInterface");
					// The transaction carries only the interface token; readException then
					// rethrows any exception the service reported.
					this.mRemote.transact(5, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
