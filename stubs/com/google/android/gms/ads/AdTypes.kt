// Kotlin names of the ads stand-in's classes (see e.d.b.a.a).
package com.google.android.gms.ads

typealias AdView = e.d.b.a.a.i
