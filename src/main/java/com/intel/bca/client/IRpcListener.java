/*
 * Defines a Binder callback contract through which a remote side reports, for a numbered session,
 * a result buffer, a camera buffer file descriptor with its size, or an error code. Stub is the
 * receiving end: it unpacks each incoming transaction by its code and calls the matching abstract
 * method. Proxy is the sending end: it packs the same arguments in the same order and blocks on
 * transact until the reply arrives. Both ends must agree on codes 1 to 3 and on the field order
 * inside each Parcel, or the reads go out of step.
 */
package com.intel.bca.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IRpcListener extends IInterface
{
	public abstract void onResponse(int androidSession, byte[] asyncBuffer) throws RemoteException;

	public abstract void onCameraResponse(int androidSession, ParcelFileDescriptor pfd, int cameraBufSize) throws RemoteException;

	public abstract void onError(int androidSession, int error) throws RemoteException;

	public static abstract class Stub extends Binder
			implements IRpcListener
	{
		private static final String DESCRIPTOR = "com.intel.bca.client.IRpcListener";
		static final int TRANSACTION_onResponse = 1;
		static final int TRANSACTION_onCameraResponse = 2;
		static final int TRANSACTION_onError = 3;

		public Stub()
		{
			// Registering this object under the descriptor is what lets queryLocalInterface in
			// asInterface find it when caller and implementation share a process.
			attachInterface(this, "com.intel.bca.client.IRpcListener");
		}

		public static IRpcListener asInterface(IBinder obj)
		{
			if (obj == null) {
				return null;
			}
			// A null binder gives null. A binder from the same process yields the Stub itself, so
			// calls skip parceling; any other binder is wrapped in a Proxy.
			IInterface iin = obj.queryLocalInterface("com.intel.bca.client.IRpcListener");
			if ((iin != null) && ((iin instanceof IRpcListener))) {
				return (IRpcListener)iin;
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
			int _arg0;
			switch (code)
			{
				default:
					return super.onTransact(code, data, reply, flags);
				// This is the value of IBinder.INTERFACE_TRANSACTION; answering with the
				// descriptor lets a caller ask which interface this binder implements.
				case 1598968902:
					reply.writeString("com.intel.bca.client.IRpcListener");
					return true;
				case 1:
				{
					// Checks the token the Proxy wrote with writeInterfaceToken, so a Parcel built
					// for another interface is rejected before any argument is read.
					data.enforceInterface("com.intel.bca.client.IRpcListener");
					_arg0 = data.readInt();
					byte[] _arg1 = data.createByteArray();
					onResponse(_arg0, _arg1);
					reply.writeNoException();
					// The buffer is written back after onResponse, so any change the
					// implementation makes to the array's contents reaches the calling Proxy.
					reply.writeByteArray(_arg1);
					return true;
				}
				case 2:
				{
					data.enforceInterface("com.intel.bca.client.IRpcListener");
					_arg0 = data.readInt();
					ParcelFileDescriptor _arg1;
					// A leading int marks presence: 0 means the sender passed null, and any other
					// value is followed by the flattened descriptor.
					if (data.readInt() != 0) {
						_arg1 = ParcelFileDescriptor.CREATOR.createFromParcel(data);
					} else {
						_arg1 = null;
					}
					int _arg2 = data.readInt();
					onCameraResponse(_arg0, _arg1, _arg2);
					reply.writeNoException();
					return true;
				}
				case 3
						:
				{
					data.enforceInterface("com.intel.bca.client.IRpcListener");
					_arg0 = data.readInt();
					int _arg2 = data.readInt();
					onError(_arg0, _arg2);
					reply.writeNoException();
					return true;
				}
			}
		}

		public static class Proxy
				implements IRpcListener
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
				return "com.intel.bca.client.IRpcListener";
			}

			public void onResponse(int androidSession, byte[] asyncBuffer)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("com.intel.bca.client.IRpcListener");
					_data.writeInt(androidSession);
					_data.writeByteArray(asyncBuffer);
					this.mRemote.transact(1, _data, _reply, 0);
					_reply.readException();
					// Fills the caller's own asyncBuffer in place with the array the Stub wrote
					// back, instead of returning a new array.
					_reply.readByteArray(asyncBuffer);
				}
				finally
				{
					// Recycled in finally, so both Parcels go back to the pool even when transact
					// or readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			public void onCameraResponse(int androidSession, ParcelFileDescriptor pfd, int cameraBufSize)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("com.intel.bca.client.IRpcListener");
					_data.writeInt(androidSession);
					// Writes the presence marker the Stub checks: 1 followed by the descriptor, or
					// 0 alone when pfd is null.
					if (pfd != null)
					{
						_data.writeInt(1);
						pfd.writeToParcel(_data, 0);
					}
					else
					{
						_data.writeInt(0);
					}
					_data.writeInt(cameraBufSize);
					this.mRemote.transact(2, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public void onError(int androidSession, int error)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("com.intel.bca.client.IRpcListener");
					_data.writeInt(androidSession);
					_data.writeInt(error);
					this.mRemote.transact(3, _data, _reply, 0);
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
