/*
 * Defines a cross-process Binder interface: callers send numbered transactions, and Stub unpacks
 * each one from the incoming Parcel, calls the matching abstract method and writes the result into
 * the reply. Every result except the two boolean checks travels as a String. The transaction
 * numbers, the descriptor and the argument order form the wire contract, and any client building
 * these Parcels must match them exactly.
 */
package com.cs.bd.luckydog.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cs.bd.luckydog.core.RedeemRequest;

public interface InterBinder extends IInterface {
  /**
   * Local-side IPC implementation stub class.
   */
  public abstract class Stub extends Binder implements InterBinder {
    /**
     * Interface token: enforceInterface rejects any incoming Parcel whose token differs, and
     * INTERFACE_TRANSACTION replies with it so a client can check which interface it reached.
     */
    private static final String DESCRIPTOR = "com.cs.bd.luckydog.core.service.InterBinder";
    /**
     * Codes start at 1, which is IBinder.FIRST_CALL_TRANSACTION; a caller sending one of these
     * codes must write the arguments read in the matching onTransact branch, in that order.
     */
    static final int TRANSACTION_isInitialized = 1;
    static final int TRANSACTION_hasSavedConfig = 2;
    static final int TRANSACTION_getCredits = 3;
    static final int TRANSACTION_getTaskInfo = 4;
    static final int TRANSACTION_getRewardInfo = 5;
    static final int TRANSACTION_getCurrency = 6;
    static final int TRANSACTION_getGoods = 7;
    static final int TRANSACTION_redeem = 8;
    static final int TRANSACTION_getRedeemRecords = 9;
    /**
     * Construct the stub at attach it to the interface.
     */
    public Stub() {
      // Registering this object under the descriptor lets queryLocalInterface hand it straight to
      // callers in the same process, so they skip the Parcel path.
      this.attachInterface(this, DESCRIPTOR);
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_isInitialized: {
          data.enforceInterface(DESCRIPTOR);
          boolean _result = this.isInitialized();
          reply.writeNoException();
          // Booleans are sent as int 1 for true and 0 for false; a reader should treat any nonzero
          // value as true.
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_hasSavedConfig: {
          data.enforceInterface(DESCRIPTOR);
          boolean _result = this.hasSavedConfig();
          reply.writeNoException();
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_getCredits: {
          data.enforceInterface(DESCRIPTOR);
          String _result = this.getCredits();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getTaskInfo: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0;
          _arg0 = data.readInt();
          String _result = this.getTaskInfo(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getRewardInfo: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0;
          _arg0 = data.readInt();
          String _result = this.getRewardInfo(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getCurrency: {
          data.enforceInterface(DESCRIPTOR);
          String _result = this.getCurrency();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getGoods: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0;
          _arg0 = data.readInt();
          String _result = this.getGoods(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_redeem: {
          data.enforceInterface(DESCRIPTOR);
          RedeemRequest _arg0;
          // A leading int says whether a RedeemRequest follows: 0 gives null and reads nothing
          // more, while any other value unparcels the request through its CREATOR.
          if ((0 != data.readInt())) {
            _arg0 = RedeemRequest.CREATOR.createFromParcel(data);
          } else {
            _arg0 = null;
          }
          String _result = this.redeem(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getRedeemRecords: {
          data.enforceInterface(DESCRIPTOR);
          String _result = this.getRedeemRecords();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
      }
      // Unknown codes go to Binder's default handling, which returns false for codes it does not
      // recognise.
      return super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }

  String getRedeemRecords() throws RemoteException;

  String redeem(RedeemRequest request) throws RemoteException;

  String getGoods(int type) throws RemoteException;

  String getCurrency() throws RemoteException;

  String getRewardInfo(int id) throws RemoteException;

  String getTaskInfo(int id) throws RemoteException;

  String getCredits() throws RemoteException;

  boolean hasSavedConfig() throws RemoteException;

  boolean isInitialized() throws RemoteException;
}
