/*
 * Loads the native "encrypt" library when the class is first initialized, only logging a failure,
 * and declares two native routines. Being static and synchronized, both routines share the class
 * lock, so they never run at the same time.
 */
package com.evsanor.dravino.android.core.mylibrary;

import timber.log.Timber;

public class Encryption
{
    static
    {        
        try
        {
            System.loadLibrary("encrypt");
        }
        catch (Throwable e)
        {
            Timber.e(e);
        }
    }
     
    public static synchronized native byte[] decrypt(String in, int keySize, String keyHex, String vector);
    public static synchronized native byte[] password(String pass, int iterCount, String vector, String saltHex, String certificate);

}
