// Kotlin names of the billing stand-in's classes (see e.a.a.a).
package com.android.billingclient.api

typealias BillingClient = e.a.a.a.a
typealias ProductDetails = e.a.a.a.g
