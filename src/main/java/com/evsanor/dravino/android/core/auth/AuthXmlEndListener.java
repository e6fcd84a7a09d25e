/*
 * Stores the text of each parsed XML element into an NDWrapper, with one listener per element:
 * android.sax calls end() with the element body, and the type picks which setter receives it.
 * Types 0 to 13 set account and profile values through the authorization manager, 14 sets a
 * license value, and 15 onward, plus the default, set catalog fields.
 */
package com.evsanor.dravino.android.core.auth;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.layout.expunges.LoaderFromLicenseXml;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;

public final class AuthXmlEndListener implements EndTextElementListener {
    /**
     * Values 0 to 28 have cases, and any other value, such as 29, reaches setRate in the default
     * branch.
     */
    public final int type;
    /**
     * The target of every setter; listeners built with the same wrapper all write into that one
     * object as the parse proceeds.
     */
    public final NDWrapper wrapper;

    public AuthXmlEndListener(final NDWrapper wrapper, final int type) {
        this.type = type;
        this.wrapper = wrapper;
    }

    @Override
    public final void end(final String s) {
        // The text is passed on as received, with no trimming or null check here, so any parsing
        // of it is left to the setters.
        switch (this.type) {
            // Every type outside 0 to 28 reaches setRate, so an unlisted type sets the rate rather
            // than failing.
            default: {
                MyLibraryCatalog.setRate(this.wrapper, s);
                return;
            }
            // Cases 28 down to 15 each send one catalog field, from the parent cid down to the
            // cid, to a MyLibraryCatalog setter.
            case 28: {
                MyLibraryCatalog.setParentCid(this.wrapper, s);
                return;
            }
            case 27: {
                MyLibraryCatalog.setDownloadDate(this.wrapper, s);
                return;
            }
            case 26: {
                MyLibraryCatalog.setFileName(this.wrapper, s);
                return;
            }
            case 25: {
                MyLibraryCatalog.setSlug(this.wrapper, s);
                return;
            }
            case 24: {
                MyLibraryCatalog.setType(this.wrapper, s);
                return;
            }
            case 23: {
                MyLibraryCatalog.setSchedule(this.wrapper, s);
                return;
            }
            case 22: {
                MyLibraryCatalog.setCountry(this.wrapper, s);
                return;
            }
            case 21: {
                MyLibraryCatalog.setLanguage(this.wrapper, s);
                return;
            }
            case 20: {
                MyLibraryCatalog.setServiceName(this.wrapper, s);
                return;
            }
            case 19: {
                MyLibraryCatalog.setLayoutVersion(this.wrapper, s);
                return;
            }
            case 18: {
                MyLibraryCatalog.setExpungeVersion(this.wrapper, s);
                return;
            }
            case 17: {
                MyLibraryCatalog.setIssueDate(this.wrapper, s);
                return;
            }
            case 16: {
                MyLibraryCatalog.setTitle(this.wrapper, s);
                return;
            }
            case 15: {
                MyLibraryCatalog.setCid(this.wrapper, s);
                return;
            }
            // This is the only branch that writes through the license loader rather than the
            // catalog or the authorization manager.
            case 14: {
                LoaderFromLicenseXml.setLicenseValue(this.wrapper, s);
                return;
            }
            // Cases 13 down to 0 all go to DeviceAuthorizationManager setters and cover the
            // account status, profile, service, name and activation fields.
            case 13: {
                DeviceAuthorizationManager.setAccountStatusValue(this.wrapper, s);
                return;
            }
            case 12: {
                DeviceAuthorizationManager.setProfileValue(this.wrapper, s);
                return;
            }
            case 11: {
                DeviceAuthorizationManager.setServiceValue(this.wrapper, s);
                return;
            }
            case 10: {
                DeviceAuthorizationManager.setDisplayServiceName(this.wrapper, s);
                return;
            }
            case 9: {
                DeviceAuthorizationManager.setAuthValue(this.wrapper, s);
                return;
            }
            case 8: {
                DeviceAuthorizationManager.setInternalRefNumber(this.wrapper, s);
                return;
            }
            case 7: {
                DeviceAuthorizationManager.setProfilePhotoUrl(this.wrapper, s);
                return;
            }
            case 6: {
                DeviceAuthorizationManager.setLogonName(this.wrapper, s);
                return;
            }
            case 5: {
                DeviceAuthorizationManager.setActivationNumber(this.wrapper, s);
                return;
            }
            case 4: {
                DeviceAuthorizationManager.setProfileUserName(this.wrapper, s);
                return;
            }
            case 3: {
                DeviceAuthorizationManager.setLastName(this.wrapper, s);
                return;
            }
            case 2: {
                DeviceAuthorizationManager.setFirstName(this.wrapper, s);
                return;
            }
            case 1: {
                DeviceAuthorizationManager.setUserName(this.wrapper, s);
                return;
            }
            case 0: {
                DeviceAuthorizationManager.setBaseValue(this.wrapper, s);
                return;
            }
        }
    }
}
