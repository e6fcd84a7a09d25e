/*
 * Forwards an RxJava emission to the Google sign-in handlers. Kind 0 passes the value on as a
 * JsonElement success, and any other kind passes it on as a Throwable error.
 */
package com.evsanor.dravino.android.accounts.thirdparty.providers;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider;

import io.reactivex.functions.Consumer;

public final class GoogleSignInConsumer
  implements Consumer
{
  public final int kind;
  public final SocialSingInProvider.SocialSingInProviderCallback callback;
  
  public GoogleSignInConsumer(SocialSingInProvider.SocialSingInProviderCallback callback, int kind)
  {
    this.kind = kind;
    this.callback = callback;
  }
  
  @Override
  public final void accept(Object value)
  {
    // Only 0 means success. A value whose type does not fit the kind throws ClassCastException at
    // the cast.
    if (kind != 0)
    {
      Google.handleAuthError(callback, (Throwable)value);
      return;
    }
    Google.handleAuthSuccess(callback, (JsonElement)value);
  }
}
