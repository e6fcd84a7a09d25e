/*
 * Receives a fragment's completion with a result code and optional data, and returns a Boolean.
 */
package com.evsanor.dravino.android.fragment

import android.content.Intent

interface TargetController
{
     fun onCompleted(fragment: BaseFragment, resultCode : Int, data : Intent?) : Boolean
}
