/*
 * Dagger members injector for AddCommentView: it holds a Provider of CommentDataService and, on
 * injectMembers, fetches one and assigns it to the view's package-private mCommentService field.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddCommentView_MembersInjector implements MembersInjector<AddCommentView> {
   private final Provider<CommentDataService> mCommentServiceProvider;

   public AddCommentView_MembersInjector(Provider<CommentDataService> mCommentServiceProvider) {
      this.mCommentServiceProvider = mCommentServiceProvider;
   }

   public static MembersInjector<AddCommentView> create(Provider<CommentDataService> mCommentServiceProvider) {
      return new AddCommentView_MembersInjector(mCommentServiceProvider);
   }

   public static void injectMCommentService(AddCommentView view, CommentDataService commentService) {
      view.mCommentService = commentService;
   }

   @Override
   public void injectMembers(AddCommentView view) {
      // Calls get() on each injection; whether views share one instance depends on the provider's
      // scope.
      injectMCommentService(view, (CommentDataService)this.mCommentServiceProvider.get());
   }
}
