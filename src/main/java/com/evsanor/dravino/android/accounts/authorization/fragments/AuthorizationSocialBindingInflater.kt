/*
 * Exposes AuthorizationSocialBinding.inflate as a singleton function object, so code that takes a
 * (LayoutInflater, ViewGroup?, Boolean) inflater can receive this binding without a lambda.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import android.view.LayoutInflater
import android.view.ViewGroup

import com.evsanor.dravino.android.accounts.databinding.AuthorizationSocialBinding

internal object AuthorizationSocialBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AuthorizationSocialBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): AuthorizationSocialBinding =
        AuthorizationSocialBinding.inflate(inflater, group, attachToParent)
}
