/*
 * Defines a Binder interface whose only job is to hand out eleven sub-service objects, one per
 * getter, along with the Stub/Proxy pair that carries those calls between processes. A client
 * turns a raw IBinder into this interface with Stub.asInterface, which yields the in-process
 * object when the binder is local and a Proxy otherwise. Each Proxy method writes the interface
 * token, sends a synchronous transaction with its numeric code, and rebuilds the returned binder
 * into the matching typed interface. On the service side, Stub.onTransact checks the token, calls
 * the concrete getter and writes the resulting binder back. Both sides must agree on the
 * transaction codes and the descriptor string.
 */
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each getter returns another Binder-backed interface, so a caller obtains this one object and
 * then reaches each subsystem through the binder it returns; when an implementation returns null,
 * the Stub sends a null binder.
 */
public interface IPelrarenService extends IInterface
{
  
  
  public abstract IGimiAudio getGimiAudio() throws RemoteException;
  
  public abstract IGimiCommon getGimiCommon() throws RemoteException;
  
  public abstract IGimiConfig getGimiConfig() throws RemoteException;
  
  public abstract IGimiDb getGimiDb() throws RemoteException;
  
  public abstract IGimiFactory getGimiFactory() throws RemoteException;
  
  public abstract IGimiMount getGimiMount() throws RemoteException;
  
  public abstract IGimiLog getGimiLog() throws RemoteException;

  public abstract IGimiPkg getGimiPkg() throws RemoteException;
  
  public abstract IGimiProjector getGimiProjector() throws RemoteException;
  
  public abstract IGimiUpdate getGimiUpdate() throws RemoteException;
  
  public abstract IGimiVideo getGimiVideo() throws RemoteException;
  
  /**
   * Extended by the service-side implementation, which supplies the eleven getters; the
   * constructor registers the object under the descriptor so that local lookups can find it.
   */
  public static abstract class Stub extends Binder
    implements IPelrarenService
  {
    private static final String DESCRIPTOR = "com.pelraren.aidl.IPelrarenService";
    /**
     * Codes 1 through 11 identify each call on the wire and are not in declaration order; a Proxy
     * and a Stub built with different numbering would invoke the wrong getter. For example, code 9
     * sent by Proxy.getGimiAudio is routed to the getGimiAudio case below.
     */
    static final int TRANSACTION_getGimiAudio = 9;
    static final int TRANSACTION_getGimiCommon = 1;
    static final int TRANSACTION_getGimiConfig = 6;
    static final int TRANSACTION_getGimiDb = 3;
    static final int TRANSACTION_getGimiFactory = 7;
    static final int TRANSACTION_getGimiMount = 2;
    static final int TRANSACTION_getGimiPkg = 5;
    static final int TRANSACTION_getGimiProjector = 4;
    static final int TRANSACTION_getGimiVideo = 8;
    /**
     * Update and Log take 10 and 11, after the first nine codes, which keeps the set contiguous
     * from 1 with no duplicates.
     */
    static final int TRANSACTION_getGimiUpdate = 10;
    static final int TRANSACTION_getGimiLog = 11;
    
    public Stub()
    {
      // Registering this object with the descriptor lets queryLocalInterface in asInterface return
      // it directly, so same-process callers skip Parcel marshalling.
      attachInterface(this, "com.pelraren.aidl.IPelrarenService");
    }
    
    /**
     * Returns null for a null binder, the local object when the binder lives in this process and
     * implements the interface, and otherwise a new Proxy; each call with a remote binder creates
     * a fresh Proxy.
     */
    public static IPelrarenService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.pelraren.aidl.IPelrarenService");
      // The instanceof check handles a local object registered under this descriptor that does not
      // implement the interface; such a binder is wrapped in a Proxy rather than cast.
      if ((localInterface != null) && ((localInterface instanceof IPelrarenService)))
        return (IPelrarenService)localInterface;
      return new Proxy(binder);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Dispatches on the transaction code. Every handled case returns true after writing a
     * no-exception header and one strong binder. Unknown codes fall through to Binder's default
     * handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // INTERFACE_TRANSACTION is the framework's descriptor query, which carries no interface
      // token, so this case replies without calling enforceInterface.
      case INTERFACE_TRANSACTION:
      	reply.writeString("com.pelraren.aidl.IPelrarenService");
        return true;
      case TRANSACTION_getGimiCommon:
        // enforceInterface reads the token the Proxy wrote first and rejects the call if it names
        // a different interface, so a mismatched caller never reaches getGimiCommon.
        data.enforceInterface("com.pelraren.aidl.IPelrarenService");
        IGimiCommon gimiCommon = getGimiCommon();
        // The no-exception header must come before the binder, because the Proxy calls
        // readException before readStrongBinder and would otherwise misread the reply.
        reply.writeNoException();
        // A null result from the implementation is sent as a null binder instead of being
        // dereferenced through asBinder.
        IBinder commonBinder = null;
        if (gimiCommon != null)
          commonBinder = gimiCommon.asBinder();
        reply.writeStrongBinder(commonBinder);
        return true;
      case TRANSACTION_getGimiMount:
        data.enforceInterface("com.pelraren.aidl.IPelrarenService");
        IGimiMount gimiMount = getGimiMount();
        reply.writeNoException();
        IBinder mountBinder = null;
        if (gimiMount != null)
          mountBinder = gimiMount.asBinder();
        reply.writeStrongBinder(mountBinder);
        return true;
      case TRANSACTION_getGimiDb:
        data.enforceInterface("com.pelraren.aidl.IPelrarenService");
        IGimiDb gimiDb = getGimiDb();
        reply.writeNoException();
        IBinder dbBinder = null;
        if (gimiDb != null)
          dbBinder = gimiDb.asBinder();
        reply.writeStrongBinder(dbBinder);
        return true;
      case TRANSACTION_getGimiProjector:
        data.enforceInterface("com.pelraren.aidl.IPelrarenService");
        IGimiProjector gimiProjector = getGimiProjector();
        reply.writeNoException();
        IBinder projectorBinder = null;
        if (gimiProjector != null)
          projectorBinder = gimiProjector.asBinder();
        reply.writeStrongBinder(projectorBinder);
        return true;
      case TRANSACTION_getGimiPkg:
        data.enforceInterface("com.pelraren.aidl.IPelrarenService");
        IGimiPkg gimiPkg = getGimiPkg();
        reply.writeNoException();
        IBinder pkgBinder = null;
        if (gimiPkg != null)
          pkgBinder = gimiPkg.asBinder();
        reply.writeStrongBinder(pkgBinder);
        return true;
      case TRANSACTION_getGimiConfig:
        data.enforceInterface("com.pelraren.aidl.IPelrarenService");
        IGimiConfig gimiConfig = getGimiConfig();
        reply.writeNoException();
        IBinder configBinder = null;
        if (gimiConfig != null)
          configBinder = gimiConfig.asBinder();
        reply.writeStrongBinder(configBinder);
        return true;
      case TRANSACTION_getGimiFactory:
        data.enforceInterface("com.pelraren.aidl.IPelrarenService");
        IGimiFactory gimiFactory = getGimiFactory();
        reply.writeNoException();
        IBinder factoryBinder = null;
        if (gimiFactory != null)
          factoryBinder = gimiFactory.asBinder();
        reply.writeStrongBinder(factoryBinder);
        return true;
      case TRANSACTION_getGimiVideo:
        data.enforceInterface("com.pelraren.aidl.IPelrarenService");
        IGimiVideo gimiVideo = getGimiVideo();
        reply.writeNoException();
        IBinder videoBinder = null;
        if (gimiVideo != null)
          videoBinder = gimiVideo.asBinder();
        reply.writeStrongBinder(videoBinder);
        return true;
      case TRANSACTION_getGimiAudio:
        data.enforceInterface("com.pelraren.aidl.IPelrarenService");
        IGimiAudio gimiAudio = getGimiAudio();
        reply.writeNoException();
        IBinder audioBinder = null;
        if (gimiAudio != null)
          audioBinder = gimiAudio.asBinder();
        reply.writeStrongBinder(audioBinder);
        return true;
      case TRANSACTION_getGimiUpdate:
        data.enforceInterface("com.pelraren.aidl.IPelrarenService");
        IGimiUpdate gimiUpdate = getGimiUpdate();
        reply.writeNoException();
        IBinder updateBinder = null;
        if (gimiUpdate != null)
          updateBinder = gimiUpdate.asBinder();
        reply.writeStrongBinder(updateBinder);
        return true;
      // This case follows the same sequence as every other one: token check, local call,
      // no-exception header, then the binder or null.
      case TRANSACTION_getGimiLog:
        data.enforceInterface("com.pelraren.aidl.IPelrarenService");
        IGimiLog gimiLog = getGimiLog();
        reply.writeNoException();
        IBinder logBinder = null;
        if (gimiLog != null)
          logBinder = gimiLog.asBinder();
        reply.writeStrongBinder(logBinder);
        return true;
      }
    }
    
    public static class Proxy
      implements IPelrarenService
    {
      /**
       * Every transaction is sent through this binder; asBinder exposes it so the Proxy can itself
       * be passed back across Binder as the same remote object.
       */
      private IBinder mRemote;
      
      public Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public IGimiAudio getGimiAudio()
      throws RemoteException  {
        // Both Parcels come from the shared pool and are returned in the finally block, whether
        // the transaction succeeds or throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token written here is what enforceInterface checks in Stub.onTransact; it must be
          // the first thing in data.
          data.writeInterfaceToken("com.pelraren.aidl.IPelrarenService");
          // Flags of 0 make this a two-way call, so reply is fully written by the time transact
          // returns.
          this.mRemote.transact(TRANSACTION_getGimiAudio, data, reply, 0);
          // readException rethrows any exception the service recorded in reply, so a remote
          // failure surfaces here before any binder is read.
          reply.readException();
          // The returned binder is converted by the sub-interface's own Stub.asInterface, which
          // gives either the local object or a proxy for it.
          IGimiAudio gimiAudio = IGimiAudio.Stub.asInterface(reply.readStrongBinder());
          return gimiAudio;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Returns the same descriptor that the Stub registers and that each Proxy method writes as
       * its token; all three must match for calls to be accepted.
       */
      public String getInterfaceDescriptor()
      {
        return "com.pelraren.aidl.IPelrarenService";
      }
      
      public IGimiCommon getGimiCommon() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.pelraren.aidl.IPelrarenService");
          // Code 1. The getters below differ only in the code they send and the Stub used to wrap
          // the reply binder.
          this.mRemote.transact(TRANSACTION_getGimiCommon, data, reply, 0);
          reply.readException();
          IGimiCommon gimiCommon = IGimiCommon.Stub.asInterface(reply.readStrongBinder());
          return gimiCommon;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public IGimiConfig getGimiConfig() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.pelraren.aidl.IPelrarenService");
          this.mRemote.transact(TRANSACTION_getGimiConfig, data, reply, 0);
          reply.readException();
          IGimiConfig gimiConfig = IGimiConfig.Stub.asInterface(reply.readStrongBinder());
          return gimiConfig;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public IGimiDb getGimiDb() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.pelraren.aidl.IPelrarenService");
          this.mRemote.transact(TRANSACTION_getGimiDb, data, reply, 0);
          reply.readException();
          IGimiDb gimiDb = IGimiDb.Stub.asInterface(reply.readStrongBinder());
          return gimiDb;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public IGimiFactory getGimiFactory()
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.pelraren.aidl.IPelrarenService");
          // Code 7 reaches the getGimiFactory case; the Parcel handling is identical to the other
          // getters.
          this.mRemote.transact(TRANSACTION_getGimiFactory, data, reply, 0);
          reply.readException();
          IGimiFactory gimiFactory = IGimiFactory.Stub.asInterface(reply.readStrongBinder());
          return gimiFactory;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public IGimiMount getGimiMount() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.pelraren.aidl.IPelrarenService");
          this.mRemote.transact(TRANSACTION_getGimiMount, data, reply, 0);
          reply.readException();
          IGimiMount gimiMount = IGimiMount.Stub.asInterface(reply.readStrongBinder());
          return gimiMount;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public IGimiPkg getGimiPkg() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.pelraren.aidl.IPelrarenService");
          this.mRemote.transact(TRANSACTION_getGimiPkg, data, reply, 0);
          reply.readException();
          IGimiPkg gimiPkg = IGimiPkg.Stub.asInterface(reply.readStrongBinder());
          return gimiPkg;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public IGimiProjector getGimiProjector() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.pelraren.aidl.IPelrarenService");
          // Code 4 reaches the getGimiProjector case; a mismatch between this constant and the
          // Stub's switch would return a binder of the wrong sub-interface type.
          this.mRemote.transact(TRANSACTION_getGimiProjector, data, reply, 0);
          reply.readException();
          IGimiProjector gimiProjector = IGimiProjector.Stub.asInterface(reply.readStrongBinder());
          return gimiProjector;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public IGimiVideo getGimiVideo()
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.pelraren.aidl.IPelrarenService");
          this.mRemote.transact(TRANSACTION_getGimiVideo, data, reply, 0);
          reply.readException();
          IGimiVideo gimiVideo = IGimiVideo.Stub.asInterface(reply.readStrongBinder());
          return gimiVideo;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public IGimiLog getGimiLog() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.pelraren.aidl.IPelrarenService");
          // getGimiLog sends code 11, the highest, and follows the same obtain, token, transact,
          // readException, unwrap and recycle sequence.
          this.mRemote.transact(TRANSACTION_getGimiLog, data, reply, 0);
          reply.readException();
          IGimiLog gimiLog = IGimiLog.Stub.asInterface(reply.readStrongBinder());
          return gimiLog;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public IGimiUpdate getGimiUpdate() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.pelraren.aidl.IPelrarenService");
          // getGimiUpdate sends code 10, which sits between Audio's 9 and Log's 11 in the Stub's
          // dispatch.
          this.mRemote.transact(TRANSACTION_getGimiUpdate, data, reply, 0);
          reply.readException();
          IGimiUpdate gimiUpdate = IGimiUpdate.Stub.asInterface(reply.readStrongBinder());
          return gimiUpdate;
        }
        finally
        {
          // Recycling runs only after the binder has been read out of reply and wrapped, so the
          // returned interface does not depend on either Parcel.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
