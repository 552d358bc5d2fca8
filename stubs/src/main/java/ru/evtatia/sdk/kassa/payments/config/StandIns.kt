// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.config

import android.content.Context
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.checkoutParameters.*
import ru.evtatia.sdk.kassa.payments.di.*
import ru.evtatia.sdk.kassa.payments.extensions.*
import ru.evtatia.sdk.kassa.payments.metrics.*

class ConfigModule
class ConfigModule_ProvideConfigRepositoryFactory(m: ConfigModule, a: Provider<Context>, b: Provider<HttpExtensions>, c: Provider<MetricsCollector>, d: Provider<TestParameters>) : StandInFactory<ConfigRepository>()
class ConfigRepository
