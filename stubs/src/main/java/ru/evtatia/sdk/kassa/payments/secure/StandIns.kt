// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.secure

class Decrypter
class Encrypter
class SecureKeyStore
class SecureRepository
class SecureStorage
