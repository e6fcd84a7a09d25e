/*
 * Acts as the RxJava Consumer for many unrelated results, from comment posting to page tiles and
 * checker failures. The type selects a static handler, which receives the captured target and
 * argument plus the emitted value, cast to that handler's types.
 */
package com.evsanor.dravino.android.core.auth;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.campaigns.CampaignFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.newspaperview.BasePageDisplay;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent;
import com.evsanor.dravino.android.radio.provider.RadioDataProvider;
import com.evsanor.dravino.android.radio.v2.ui.RadioViewModel;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.functions.Consumer;

public final class AuthResultConsumer implements Consumer {
    /**
     * Cases exist for 0 through 10, and any other value opens a campaign gift item in the default
     * branch.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    public AuthResultConsumer(final int type, final Object target, final Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(final Object o) {
        // Each type fixes what the emitted value must be, such as a Throwable for 0 and 1, a Long
        // for 4 or a Bitmap for 5; the casts are checked only when a value arrives, so a mismatch
        // throws ClassCastException inside accept().
        switch (this.type) {
            default: {
                CampaignFragment.openGiftItem((CampaignFragment)this.target, (CampaignGiftItem)this.argument, (SmartFlowConfig)o);
                return;
            }
            case 10: {
                CommentsThreadView.onThreadLoaded((CommentsThreadView)this.target, (Comment)this.argument, (CommentsThread)o);
                return;
            }
            case 9: {
                BaseCommentsThreadView.onCommentUpdated((BaseCommentsThreadView)this.target, (Comment)this.argument, (JsonElement)o);
                return;
            }
            case 8: {
                AddCommentView.onImageUploaded((AddCommentView)this.target, (Uri)this.argument, (JsonObject)o);
                return;
            }
            case 7: {
                AddCommentView.onCommentPosted((AddCommentView)this.target, (String)this.argument, (JsonElement)o);
                return;
            }
            case 6: {
                RadioViewModel.onArticleChanged((RadioViewModel)this.target, (RadioDataProvider)this.argument, (ArticleChangedEvent)o);
                return;
            }
            case 5: {
                // The target is the nested PageDisplayImage and the argument its TileState, while
                // the emitted Bitmap comes last.
                BaseRenderView.PageDisplayImage.setPreviewBitmap((BaseRenderView.PageDisplayImage)this.target, (BaseRenderView.TileState)this.argument, (Bitmap)o);
                return;
            }
            case 4: {
                // The argument is a WeakReference passed as is, so its referent may already be
                // cleared by the time a tick arrives.
                BasePageDisplay.onTimerTick((BasePageDisplay)this.target, (WeakReference)this.argument, (Long)o);
                return;
            }
            case 3: {
                IssueLayout.onLayoutLoaded((IssueLayout)this.target, (Runnable)this.argument, (List)o);
                return;
            }
            case 2: {
                // The roles are reversed here: target is a JsonObject and argument the Issue, so
                // this branch must be built with them in that order.
                Issue.applySmartFlowConfig((JsonObject)this.target, (Issue)this.argument, (SmartFlowConfig)o);
                return;
            }
            case 1: {
                // Types 1 and 0 are the checker's failure paths and differ only in whether the
                // argument is a String or a Service.
                DeviceAuthorizationChecker.onAuthorizationFailed((DeviceAuthorizationChecker)this.target, (String)this.argument, (Throwable)o);
                return;
            }
            case 0: {
                DeviceAuthorizationChecker.onServiceAuthorizationFailed((DeviceAuthorizationChecker)this.target, (Service)this.argument, (Throwable)o);
                return;
            }
        }
    }
}
