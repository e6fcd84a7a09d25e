/*
 * Serves as the click listener for many unrelated dialogs across the app. The type picks one
 * static handler, and the target and argument captured at construction are cast to what that
 * handler needs and passed on with the dialog and the pressed button index.
 */
package com.evsanor.dravino.android.core.auth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription;
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment;
import com.evsanor.dravino.android.devicemanagement.model.UiAccountDevice;
import com.evsanor.dravino.android.dialogs.AddVideoDialog;
import com.evsanor.dravino.android.dialogs.SelectServiceDialog;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter;
import com.evsanor.dravino.android.settings.SendFeedBack;
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM;

import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class AuthDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Types 0 through 9 have their own cases, and any other value reaches the service-selection
     * handler in the default branch.
     */
    public final int type;
    /**
     * Its class depends on type: a checker, fragment, view, view model, wrapper, Context or
     * Consumer, or a Function1 for the default.
     */
    public final Object target;
    /**
     * Also depends on type: a Bundle, callback, subscription, device, Activity, comment, comment
     * info, disposable container, Context, EditText or List.
     */
    public final Object argument;

    public AuthDialogClickListener(final int type, final Object target, final Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Nothing checks that type and the two objects agree, so a mismatch shows up only at the
        // first click as a ClassCastException, while null objects pass the casts and reach the
        // handler.
        switch (this.type) {
            default: {
                final List list = (List)this.argument;
                SelectServiceDialog.onServiceSelected((Function1)this.target, list, dialogInterface, which);
                return;
            }
            case 9: {
                AddVideoDialog.onVideoUrlEntered((Consumer)this.target, (EditText)this.argument, dialogInterface, which);
                return;
            }
            case 8: {
                DownloadedNewspaperViewVM.onRequestPermissionClick((DownloadedNewspaperViewVM)this.target, (Context)this.argument, dialogInterface, which);
                return;
            }
            case 7: {
                // Here the Context is the target and a CompositeDisposable the argument, the
                // reverse of branch 8, where the Context is the argument.
                SendFeedBack.onFeedbackDialogClick((Context)this.target, (io.reactivex.disposables.CompositeDisposable)this.argument, dialogInterface, which);
                return;
            }
            case 6: {
                BaseCommentsThreadView.onDeleteCommentClick((BaseCommentsThreadView)this.target, (Comment)this.argument, dialogInterface, which);
                return;
            }
            case 5: {
                BaseCommentsThreadView.onCommentActionClick((BaseCommentsThreadView)this.target, (CommentThreadAdapter.CommentInfo)this.argument, dialogInterface, which);
                return;
            }
            case 4: {
                BaseRenderView.onOpenStoreClick((NDWrapper)this.target, (Activity)this.argument, dialogInterface, which);
                return;
            }
            case 3: {
                DeviceManagementFragment.onRemoveDeviceClick((DeviceManagementFragment)this.target, (UiAccountDevice)this.argument, dialogInterface, which);
                return;
            }
            case 2: {
                AutoDeliveryFragment.onUnsubscribeClick((AutoDeliveryFragment)this.target, (AutoDeliverySubscription)this.argument, dialogInterface, which);
                return;
            }
            case 1: {
                // Both checker branches use the lowest types: 1 passes a wrapper and a chooser
                // callback, and 0 passes the checker itself and a Bundle.
                DeviceAuthorizationChecker.onServiceChoiceClick((NDWrapper)this.target, (DeviceAuthorizationChecker.ServiceChooserCallback)this.argument, dialogInterface, which);
                return;
            }
            case 0: {
                DeviceAuthorizationChecker.onLoginDialogClick((DeviceAuthorizationChecker)this.target, (Bundle)this.argument, dialogInterface, which);
                return;
            }
        }
    }
}
