// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.march

class Out {
    class Builder(val state: Any)
}

fun Out.Builder.input(block: () -> Unit) {}
fun Out.Builder.output(block: () -> Unit) {}
