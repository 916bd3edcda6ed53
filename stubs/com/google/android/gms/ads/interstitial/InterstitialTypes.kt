// Kotlin name of the ads stand-in's interstitial (see e.d.b.a.a.a0).
package com.google.android.gms.ads.interstitial

typealias InterstitialAd = e.d.b.a.a.a0.a
