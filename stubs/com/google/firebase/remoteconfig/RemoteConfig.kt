// Stand-in for Firebase's `Firebase.remoteConfig` extension (not served): the one RemoteConfig instance.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase
import unnamed.RemoteConfig

val Firebase.remoteConfig: RemoteConfig
    get() = RemoteConfig.getInstance()
