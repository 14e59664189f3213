// Stand-in for Firebase's Kotlin entry point (Firebase services are not served here): the receiver
// of the ktx extensions (Firebase.analytics, Firebase.dynamicLinks).
package com.google.firebase.ktx

object Firebase
