// Stand-in for com.google.firebase:firebase-database-ktx (not served on Maven Central): the
// Firebase.database entry point the tree calls.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
