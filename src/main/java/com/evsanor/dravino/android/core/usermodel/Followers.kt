package com.evsanor.dravino.android.core.usermodel

/** The follow state of a profile after a follow or unfollow: whether the current user follows it. */
class Followers(@JvmField val isFollowing: Boolean)
