/*
 * Wraps an IBinder as an IInterface. u sends a request parcel with a transaction code and returns
 * the reply parcel. It always recycles the request, so callers own only the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zza implements IInterface {
	public final IBinder b;

	public zza(final IBinder binder) {
		this.b = binder;
	}

	@Override public final IBinder asBinder() {
		return b;
	}

	public final Parcel u(final Parcel parcel, int transactionCode) throws RemoteException {
		Parcel options = Parcel.obtain();

		try {
			b.transact(transactionCode, parcel, options, 0);
			options.readException();
		} catch(RuntimeException error) {
			options.recycle();
			throw error;
		} finally {
			parcel.recycle();
		}

		return options;
	}
}
