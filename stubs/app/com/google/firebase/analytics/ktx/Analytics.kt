// Stands in for the Firebase.analytics extension of firebase-analytics-ktx, which Maven Central does
// not serve. Same behaviour: the FirebaseAnalytics instance of the default Firebase app.
package com.google.firebase.analytics.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
