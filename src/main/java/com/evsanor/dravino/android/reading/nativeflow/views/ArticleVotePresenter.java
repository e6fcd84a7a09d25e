/*
 * Binds the up and down vote buttons inside a view to one article and keeps the counts, bars and
 * icon tints drawn from that article's vote data. A click sends a vote through the injected social
 * data service. The view is redrawn at construction, when updateView is called, and when an
 * ArticleVoteEvent for the same article arrives on the shared RxBus, which also updates the
 * article's vote data. The bus subscription and every vote request go into one
 * CompositeDisposable, which destroy clears.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService;
import com.evsanor.dravino.android.reading.nativeflow.events.ArticleVoteEvent;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class ArticleVotePresenter {

    SocialDataService mSocialService;
    private final Article article;
    private final View view;
    private final CompositeDisposable subscription;
    private final boolean solidStyleOnDefault;
    private final boolean isPopup;

    /**
     * Creates its own disposable container and treats the presenter as not a popup.
     */
    public ArticleVotePresenter(Article article,
                                View view,
                                boolean solidStyleOnDefault) {
        this(article, view, new CompositeDisposable(), solidStyleOnDefault, false);
    }

    public ArticleVotePresenter(Article article,
                                View view,
                                CompositeDisposable subscription,
                                boolean solidStyleOnDefault,
                                boolean isPopup) {
        this.article = article;
        this.view = view;
        this.solidStyleOnDefault = solidStyleOnDefault;
        this.isPopup = isPopup;
        this.subscription = subscription;

        // Injection has to come before the click listeners are wired, because vote reads
        // mSocialService and would fail on a null field.
        ServiceLocator.getInstance().getServiceComponent().inject(this);

        View upPostButton = view.findViewById(R.id.vote_up);
        upPostButton.setOnClickListener(articleView -> voteUp(article, subscription));

        View downPostButton = view.findViewById(R.id.vote_down);
        downPostButton.setOnClickListener(articleView -> voteDown(article, subscription));

        updateView();

        // Results are moved to the main thread because updateView touches views. The subscription
        // lives in the same container, so it stops when destroy clears it.
        subscription.add(RxBus.getDefault().observerFor(ArticleVoteEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voteEvent -> handleVoteEvent(this, article, voteEvent)));
    }

    private void voteUp(Article article, CompositeDisposable subscription) {
        vote(article, 1, subscription);
    }

    private void voteDown(Article article, CompositeDisposable subscription) {
        vote(article, -1, subscription);
    }

    private static void noOpAction() throws Exception { }

    private static void handleVoteEvent(ArticleVotePresenter articleVotePresenter, Article article,
        ArticleVoteEvent voteEvent) throws Exception
    {
        articleVotePresenter.updateVote(article, voteEvent);
    }

    private void updateVote(Article article, ArticleVoteEvent voteEvent) throws Exception {
        // Events for other articles are ignored, so many presenters can listen on the same bus and
        // each redraws only its own article.
        if (!article.getBaseLongArticleId().equals(voteEvent.getArticleId()))
            return;
 
        article.updateVoteData(voteEvent.getVoteResult());
        updateView();
    }

    /**
     * The value is +1 for up and -1 for down. The request goes to the primary service, and nothing
     * here changes the view directly. onTerminateDetach drops the chain's references once it ends,
     * so a finished vote does not keep the presenter reachable. Success does nothing, and errors
     * are only logged through Timber.
     */
    private void vote(Article article, int value, CompositeDisposable subscription) {
        Completable articleVote = mSocialService.articleVote(article, value,
                ServiceLocator.getInstance().getServiceManager().getPrimaryService());

        Completable complete = articleVote.onTerminateDetach();
    
        subscription.add(complete.subscribe(io.reactivex.internal.functions.Functions.EMPTY_ACTION, timber.log.Timber::e));
    }

    public void destroy() {
        // clear disposes everything added so far but leaves the container usable. A later click
        // still adds and runs a new vote, while bus updates stop.
        subscription.clear();
    }

    public void updateView() {
        Context context = view.getContext();

        ImageView votePositiveImageView = view.findViewById(R.id.vote_up_image);
        ImageView voteNegativeImageView = view.findViewById(R.id.vote_down_image);
        TextView votePositiveTextView = view.findViewById(R.id.vote_up_count);
        TextView voteNegativeTextView = view.findViewById(R.id.vote_down_count);
        View votePositiveBar = view.findViewById(R.id.vote_bar_up);
        View voteNegativeBar = view.findViewById(R.id.vote_bar_down);

        // A positive count shows the counter text with the number and a visible bar. Zero shows
        // the plain label and makes the bar INVISIBLE, so it keeps its place in the layout.
        if (article.getVoteLikeCount() > 0) {
            votePositiveTextView.setText(context.getString(R.string.bump_it_counter, article.getVoteLikeCount()));
            votePositiveBar.setVisibility(View.VISIBLE);
        } else {
            votePositiveTextView.setText(view.getContext().getString(R.string.bump_it));
            votePositiveBar.setVisibility(View.INVISIBLE);
        }

        if (article.getVoteHateCount() > 0) {
            voteNegativeTextView.setText(context.getString(R.string.dump_it_counter, article.getVoteHateCount()));
            voteNegativeBar.setVisibility(View.VISIBLE);
        } else {
            voteNegativeTextView.setText(view.getContext().getString(R.string.dump_it));
            voteNegativeBar.setVisibility(View.INVISIBLE);
        }

        Resources resources = context.getResources();
        int common_color = context.getColor(R.color.colorOnSecondary);

        // The sign of the user's own vote picks the tint: positive turns the up icon green,
        // negative turns the down icon red, and zero leaves both in the common color.
        votePositiveImageView.setColorFilter(article.getVoteUser() > 0 ? resources.getColor(R.color.green) : common_color);
        voteNegativeImageView.setColorFilter(article.getVoteUser() < 0 ? resources.getColor(R.color.red) : common_color);

        // Weighting
        LinearLayout.LayoutParams upParams = (LinearLayout.LayoutParams)votePositiveBar.getLayoutParams();
        // Each bar's weight equals its count, so bars sharing one LinearLayout split the space by
        // ratio: 3 likes and 1 hate give 75% and 25%. Setting the params again makes the change
        // take effect.
        upParams.weight = article.getVoteLikeCount();
        votePositiveBar.setLayoutParams(upParams);

        LinearLayout.LayoutParams downParams = (LinearLayout.LayoutParams)voteNegativeBar.getLayoutParams();
        downParams.weight = article.getVoteHateCount();
        voteNegativeBar.setLayoutParams(downParams);
    }
}
