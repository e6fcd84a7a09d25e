/*
 * Client-side bridge to DownloadService over Messenger IPC. Setting a progress listener binds the
 * service. On connect, the local Messenger is registered so progress messages come back to the
 * main-thread handler, which calls the listener. Removing the listener unregisters and unbinds.
 * startDownloading binds on demand and retries every second until the service connection exists,
 * while stopDownloading is dropped when not connected.
 */
package com.evsanor.dravino.android.core.downloading;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadServiceHelper implements DownloadServiceManager {
    private final Messenger mMessenger;
    private final ServiceConnection mConnection;
    private final Context mContext;
    private Messenger mService;
    /**
     * Volatile because startDownloading reads it again on Timer threads.
     */
    private volatile boolean mIsBound;
    private OnDownloadProgressListener mOnDownloadProgressListener;


    public DownloadServiceHelper(Context context) {
        // The handler uses the main Looper, so listener callbacks always run on the main thread.
        mMessenger = new Messenger(new IncomingHandler(Looper.getMainLooper()));
        mConnection = initServiceConnection();
        mContext = context;
    }


    private void bindService() {
        if (!mIsBound) {
            // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed; the return
            // value records whether binding was accepted.
            mIsBound = mContext.bindService(new Intent(mContext, DownloadService.class), mConnection, 1);

        }
    }

    private ServiceConnection initServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // Registering mMessenger as replyTo is what makes the service send progress back
                // here.
                mService = new Messenger(service);
                try {
                    Message msg = Message.obtain(null, DownloadService.MSG_REGISTER_CLIENT);
                    msg.replyTo = mMessenger;
                    mService.send(msg);

                } catch (RemoteException e) {
                    timber.log.Timber.e(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // Only the Messenger is cleared; mIsBound stays true, so bindService will not
                // rebind.
                mService = null;
            }
        };
    }

    /**
     * Unregisters first while the Messenger is still valid, then unbinds, logging failures instead
     * of throwing, and resets both fields.
     */
    private void unbindService() {
        if (mIsBound) {
            if (mService != null) {
                try {
                    Message msg = Message.obtain(null,
                            DownloadService.MSG_UNREGISTER_CLIENT);
                    msg.replyTo = mMessenger;
                    mService.send(msg);
                } catch (RemoteException e) {
                    timber.log.Timber.e(e);
                }
            }
            try {
                mContext.unbindService(mConnection);
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
            mIsBound = false;
            mService = null;
        }
    }

    /**
     * Listener lifetime and binding lifetime are tied: removing the listener unbinds the service.
     */
    public void removeOnDownloadProgressListener() {
        mOnDownloadProgressListener = null;
        unbindService();
    }

    public void setOnDownloadProgressListener(OnDownloadProgressListener onDownloadProgressListener) {
        mOnDownloadProgressListener = onDownloadProgressListener;
        bindService();
    }

    @Override
    public void startDownloading(final long id) {
        // A local copy is used, because onServiceDisconnected can null the field concurrently.
        Messenger service = mService;
        if (service == null) {
            bindService();
            // If binding was refused, the request is silently dropped.
            if (!mIsBound) {
                return;
            }
            // Retry once the service has had time to bind
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    // Each retry that still finds no service schedules another one-second retry on
                    // a fresh Timer, until a connection exists or mIsBound turns false.
                    startDownloading(id);
                }
            };
            timer.schedule(timerTask, 1000);
        } else {
            try {
                // The id is cast to int to fit arg1; the service reads it back from arg1.
                service.send(Message.obtain(null, DownloadService.MSG_START_DOWNLOADING, (int) id, 0));
            } catch (RemoteException e) {
                timber.log.Timber.e(e);

            }
        }
    }

    @Override
    public void stopDownloading(long id) {
        // Unlike start, a stop request is dropped when no connection exists, with no bind or
        // retry.
        Messenger service = mService;
        if (service != null) {
            try {
                service.send(Message.obtain(null, DownloadService.MSG_STOP_DOWNLOADING, (int) id, 0));
            } catch (RemoteException e) {
                timber.log.Timber.e(e);
            }
        }

    }

    public interface OnDownloadProgressListener {

        void onDownloadProgress(long messageId);
    }

    public class IncomingHandler extends Handler {
        public IncomingHandler(Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {

            if (msg.what == DownloadService.MSG_DOWNLOAD_PROGRESS) {
                if (mOnDownloadProgressListener != null) {
                    // arg1 is the int id sent by the service's progress message, widened to long
                    // for the listener.
                    mOnDownloadProgressListener.onDownloadProgress(msg.arg1);

                }
            } else {
                super.handleMessage(msg);
            }
        }
    }
}
