// Stand-in for Firebase's Kotlin entry point `Firebase` (not served); remoteConfig hangs off it.
package com.google.firebase

object Firebase
