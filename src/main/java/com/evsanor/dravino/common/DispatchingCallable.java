/*
 * A single Callable class that runs one of two tasks, picked by the constructor used and recorded
 * in kind. Kind 0 holds a Callback, a flag and a Throwable and passes them to
 * invokeCallbackOnMainThread. Kind 1 holds a ConfigManager, a flag and a config request and
 * returns the result of ConfigManager.load.
 */
package com.evsanor.dravino.common;

import com.evsanor.dravino.common.callback.Callback;

import java.util.concurrent.Callable;

import config.ConfigManager;
import source.ConfigSource;

public final class DispatchingCallable implements Callable {
   /**
    * Typed as Object so both variants can share the field; call() casts it back according to kind.
    */
   public final Object first;
   public final int kind;
   public final Object second;
   public final boolean flag;

   public DispatchingCallable(Callback first, boolean flag, Throwable second) {
      this.kind = 0;
      this.first = first;
      this.flag = flag;
      this.second = second;
   }

   public DispatchingCallable(boolean flag, ConfigManager first, ConfigSource.Request second) {
      this.kind = 1;
      this.flag = flag;
      this.first = first;
      this.second = second;
   }

   public final Object call() {
      switch (kind) {
         case 0: {
            Callback callback = (Callback) first;
            Throwable throwable = (Throwable) second;
            return DraviNoExtKt.invokeCallbackOnMainThread(callback, flag, throwable);
         }
         // Any kind other than 0 lands here, and only the second constructor sets a value other
         // than 0, namely 1.
         default: {
            ConfigManager manager = (ConfigManager) first;
            ConfigSource.Request subs = (ConfigSource.Request) second;
            return ConfigManager.load(flag, manager, subs);
         }
      }
   }
}
