/*
 * Lets a collections presenter run one of its two static save routines as an RxJava Action, chosen
 * by the kind given at construction: 0 saves empty collections, any other value saves the
 * selection.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.presenter;

public final class ArticleCollectionsAction
    implements io.reactivex.functions.Action
{

    public final int kind;
    public final ArticleCollectionsPresenter presenter;

    public ArticleCollectionsAction(ArticleCollectionsPresenter articlecollectionspresenter, int i)
    {
        kind = i;
        presenter = articlecollectionspresenter;
    }

    @Override
    public final void run()
    {
        switch(kind)
        {
        // Every kind except 0, negatives included, ends here.
        default:
            ArticleCollectionsPresenter.runSaveCollections(presenter);
            return;

        case 0:
            ArticleCollectionsPresenter.runSaveEmptyCollections(presenter);
            break;
        }
    }
}
