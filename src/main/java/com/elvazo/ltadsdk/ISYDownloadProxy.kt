/*
 * Binder interface for the download service. Stub unpacks transactions 1 to 7 from a Parcel and
 * passes them to SYDownloadService.DownloadBinder or to SYDownloadProcessor. Each transaction
 * first checks the interface token, then reads its arguments in the order the caller must write
 * them. A nullable parcelable is preceded by an int flag, where 0 means null. Replies start with
 * writeNoException, and calls that return a task then add a flag and the task. Proxy only returns
 * the remote binder.
 */
package com.elvazo.ltadsdk

import android.os.IBinder
import com.elvazo.ltadsdk.core.download.SYDownloadService
import com.elvazo.ltadsdk.impl.DownloadConfig

interface ISYDownloadProxy : android.os.IInterface {

    abstract class Stub : android.os.Binder(), ISYDownloadProxy {

        init {
            // Registers this binder under the descriptor, so queryLocalInterface with the same
            // string returns this object in-process. Callers must send this exact string as the
            // interface token.
            attachInterface(this, "com.elvazo.ltadsdk.ISYDownloadProxy")
        }


        override fun asBinder(): android.os.IBinder {
            return this
        }

        @Throws(android.os.RemoteException::class)
        public override fun onTransact(code: Int, data: android.os.Parcel, reply: android.os.Parcel, flags: Int): Boolean {
            // Every code except 2 casts this to SYDownloadService.DownloadBinder, so a concrete
            // Stub of any other type fails with ClassCastException on those codes.
            when (code) {
                IBinder.INTERFACE_TRANSACTION -> {
                    reply.writeString("com.elvazo.ltadsdk.ISYDownloadProxy")
                    return true
                }
                // Starts a download for the unparcelled task, which is null when the flag is 0.
                1 -> {
                    data.enforceInterface("com.elvazo.ltadsdk.ISYDownloadProxy")
                    val task: com.elvazo.ltadsdk.core.download.SYDownloadTask? = if ((0 != data.readInt())) {
                        com.elvazo.ltadsdk.core.download.SYDownloadTask.CREATOR.createFromParcel(data)
                    } else {
                        null
                    }
                    (this as SYDownloadService.DownloadBinder).startDownloadService(task)
                    reply.writeNoException()
                    return true
                }
                2 -> {
                    data.enforceInterface("com.elvazo.ltadsdk.ISYDownloadProxy")
                    val config: DownloadConfig? = if ((0 != data.readInt())) {
                        DownloadConfig.CREATOR.createFromParcel(data)
                    } else {
                        null
                    }
                    // A null config leaves the processor's current config unchanged.
                    if (config != null) {
                        com.elvazo.ltadsdk.core.download.SYDownloadProcessor.instance.config = config
                    }
                    reply.writeNoException()
                    return true
                }
                3 -> {
                    data.enforceInterface("com.elvazo.ltadsdk.ISYDownloadProxy")
                    // The package name comes first and the version name second, and either may be
                    // null.
                    val packageName = data.readString()
                    val versionName = data.readString()
                    val _result: com.elvazo.ltadsdk.core.download.SYDownloadTask?
                    _result = (this as SYDownloadService.DownloadBinder).getClientDownloadRequest(packageName, versionName)
                    reply.writeNoException()
                    // PARCELABLE_WRITE_RETURN_VALUE tells the task that it is being written as a
                    // return value.
                    if ((_result != null)) {
                        reply.writeInt(1)
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
                    } else {
                        reply.writeInt(0)
                    }
                    return true
                }
                4 -> {
                    data.enforceInterface("com.elvazo.ltadsdk.ISYDownloadProxy")
                    val taskId: String? = data.readString()
                    val result = (this as SYDownloadService.DownloadBinder).getClientDownloadRequestById(taskId)
                    reply.writeNoException()
                    if (result != null) {
                        reply.writeInt(1)
                        result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
                    } else {
                        reply.writeInt(0)
                    }
                    return true
                }
                // Codes 5 and 6 each read only a task id and reply with no payload.
                5 -> {
                    data.enforceInterface("com.elvazo.ltadsdk.ISYDownloadProxy")
                    val taskId = data.readString()
                    (this as SYDownloadService.DownloadBinder).pauseDownloadService(taskId)
                    reply.writeNoException()
                    return true
                }
                6 -> {
                    data.enforceInterface("com.elvazo.ltadsdk.ISYDownloadProxy")
                    val taskId = data.readString()
                    (this as SYDownloadService.DownloadBinder).stopDownloadService(taskId)
                    reply.writeNoException()
                    return true
                }
                // Removes a task sent with the same flag-then-parcel layout as code 1.
                7 -> {
                    data.enforceInterface("com.elvazo.ltadsdk.ISYDownloadProxy")
                    val task: com.elvazo.ltadsdk.core.download.SYDownloadTask? = if ((0 != data.readInt())) {
                        com.elvazo.ltadsdk.core.download.SYDownloadTask.CREATOR.createFromParcel(data)
                    } else {
                        null
                    }
                    (this as SYDownloadService.DownloadBinder).remove(task)
                    reply.writeNoException()
                    return true
                }
                else -> {
                    // Binder's default handling deals with the framework's reserved codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags)
                }
            }
        }

        /**
         * Holds the remote binder and implements only asBinder, so it sends no download
         * transactions of its own.
         */
        class Proxy(@JvmField var mRemote: android.os.IBinder) : ISYDownloadProxy {
            override fun asBinder(): android.os.IBinder {
                return mRemote
            }
        }

        companion object {
            @JvmField
            val DEFAULT_CODE = 0
        }
    }


}
