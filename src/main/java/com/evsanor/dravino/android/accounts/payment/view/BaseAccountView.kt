/*
 * Contract for account views that copy their entered values into an int-keyed registration field
 * mapping and check those values against the same mapping, reporting whether validation passed.
 */
package com.evsanor.dravino.android.accounts.payment.view

import android.app.Activity
import android.util.SparseArray
import com.evsanor.dravino.android.accounts.registration.model.RegistrationFieldViewData
import com.evsanor.dravino.android.accounts.registration.view.RegistrationViewAnalyser

interface BaseAccountView {
    fun saveViewValues(registrationFieldsMapping: SparseArray<RegistrationFieldViewData>)
    fun validate(
        activity: Activity,
        registrationFieldsMapping: SparseArray<RegistrationFieldViewData>,
        viewAnalyser: RegistrationViewAnalyser
    ): Boolean
}
