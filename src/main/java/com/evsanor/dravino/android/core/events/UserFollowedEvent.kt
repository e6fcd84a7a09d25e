/*
 * Event carrying a profile id and its followers data.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.usermodel.Followers

class UserFollowedEvent(val profileId: String, val followers: Followers)
