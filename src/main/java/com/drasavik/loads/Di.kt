package com.drasavik.loads

import android.app.Application

/**
 * The app's few shared objects. DrasavikLoadsApp sets [application] at the end of its onCreate
 * (from Java: `Di.application = this`, a lateinit property of an object is a public static field).
 */
object Di {

    lateinit var application: Application

    val geoMapFactory: GeoMapFactory = GeoMapFactory()
}
