/*
 * Receives download commands over Binder IPC and routes them to the download service's binder and
 * the shared download processor. Stub.onTransact checks the interface descriptor on each handled
 * call, reads the arguments from the Parcel in the order the caller wrote them, and runs the
 * matching operation. Results go back as a no-exception header followed by an optional task. Proxy
 * only keeps the remote IBinder and returns it from asBinder.
 */
package com.sy.adsdk

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.sy.adsdk.core.download.SYDownloadProcessor
import com.sy.adsdk.core.download.SYDownloadService
import com.sy.adsdk.core.download.SYDownloadTask
import com.sy.adsdk.internal.DownloadConfig

interface SYDownloadProxy : IInterface {

    /**
     * Server side: registers itself under the descriptor string in init, so queryLocalInterface
     * with that string returns this object within the same process.
     */
    abstract class Stub : Binder(), SYDownloadProxy {
        override fun asBinder(): IBinder {
            return this
        }

        init {
            attachInterface(this, "com.sy.adsdk.ISYDownloadProxy")
        }

        /**
         * Codes: 1 add task, 2 set config, 3 create task, 4 find task, 5 remove, 6 pause, 7 start;
         * any other code falls to Binder's default handling. Each handled code needs a non-null
         * reply Parcel, and codes 1 and 3 to 7 cast this to SYDownloadService.DownloadBinder, so
         * only that subclass can serve them.
         */
        public override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Answers a descriptor query with the same string registered in init.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply!!.writeString("com.sy.adsdk.ISYDownloadProxy")
                return true
            }
            when (code) {
                1 -> {
                    data.enforceInterface("com.sy.adsdk.ISYDownloadProxy")
                    // A parcelable argument is prefixed by an int: 0 means null and anything else
                    // means the task's fields follow. For example, [1, task fields] yields a task
                    // and [0] yields null.
                    val task = if (data.readInt() != 0) SYDownloadTask.CREATOR.createFromParcel(data) else null
                    (this as SYDownloadService.DownloadBinder).addTask(task)
                    reply!!.writeNoException()
                    return true
                }
                2 -> {
                    data.enforceInterface("com.sy.adsdk.ISYDownloadProxy")
                    val config = if (data.readInt() != 0) DownloadConfig.CREATOR.createFromParcel(data) else null
                    // A null config leaves the processor's current config unchanged, and the reply
                    // is the same either way.
                    if (config != null) {
                        val processor = SYDownloadProcessor.instance
                        processor.config = config
                    }
                    reply!!.writeNoException()
                    return true
                }
                3 -> {
                    data.enforceInterface("com.sy.adsdk.ISYDownloadProxy")
                    // Strings must be read in the caller's write order: the task id first, then
                    // the URL.
                    val taskId = data.readString()
                    val url = data.readString()
                    val task = (this as SYDownloadService.DownloadBinder).createTask(taskId, url)
                    reply!!.writeNoException()
                    // The result layout mirrors the argument layout: 1 followed by the task's
                    // fields, or 0 when no task was created. Flag 1 passed to writeToParcel marks
                    // the task as a return value.
                    if (task != null) {
                        reply.writeInt(1)
                        task.writeToParcel(reply, 1)
                    } else {
                        reply.writeInt(0)
                    }
                    return true
                }
                4 -> {
                    data.enforceInterface("com.sy.adsdk.ISYDownloadProxy")
                    val taskId = data.readString()
                    // Uses the same reply layout as code 3, writing 0 when no task has that id.
                    val task = (this as SYDownloadService.DownloadBinder).findTask(taskId)
                    reply!!.writeNoException()
                    if (task != null) {
                        reply.writeInt(1)
                        task.writeToParcel(reply, 1)
                    } else {
                        reply.writeInt(0)
                    }
                    return true
                }
                5 -> {
                    data.enforceInterface("com.sy.adsdk.ISYDownloadProxy")
                    val taskId = data.readString()
                    (this as SYDownloadService.DownloadBinder).removeTask(taskId)
                    reply!!.writeNoException()
                    return true
                }
                6 -> {
                    data.enforceInterface("com.sy.adsdk.ISYDownloadProxy")
                    val taskId = data.readString()
                    (this as SYDownloadService.DownloadBinder).pauseTask(taskId)
                    reply!!.writeNoException()
                    return true
                }
                7 -> {
                    data.enforceInterface("com.sy.adsdk.ISYDownloadProxy")
                    val task = if (data.readInt() != 0) SYDownloadTask.CREATOR.createFromParcel(data) else null
                    (this as SYDownloadService.DownloadBinder).startTask(task)
                    reply!!.writeNoException()
                    return true
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
        }

        open class Proxy(remote: IBinder?) : SYDownloadProxy {
            override fun asBinder(): IBinder? {
                return mRemote
            }

            @JvmField
            var mRemote: IBinder? = remote
        }

        companion object {
            const val NONE: Int = 0
        }
    }
}
