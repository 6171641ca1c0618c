/*
 * Binder interface for a remote messaging service: sends messages, media or bundles for an account
 * and checks whether an app is authorized, each returning an int and possibly throwing
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.laiwang.sdk.message.LWMedia;
import com.laiwang.sdk.message.LWMessage;
import com.laiwang.sdk.openapi.LWAPIAccount;

public interface ILwApiService extends IInterface {

	public int sendMessage(LWAPIAccount account, LWMessage message, int flag) throws RemoteException;

	public int sendMedia(LWAPIAccount account, LWMedia media, int flag, String data) throws RemoteException;

	public int sendBundle(LWAPIAccount account, Bundle bundle, int flag) throws RemoteException;

	public int checkAppAuthorized(String app) throws RemoteException;

}
