// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.userAuth.di

import android.content.Context
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import ru.evtatia.sdk.auth.account.*
import ru.evtatia.sdk.auth.transferData.*
import ru.evtatia.sdk.kassa.payments.checkoutParameters.*
import ru.evtatia.sdk.kassa.payments.di.*
import ru.evtatia.sdk.kassa.payments.http.*
import ru.evtatia.sdk.kassa.payments.metrics.*
import ru.evtatia.sdk.kassa.payments.payment.*
import ru.evtatia.sdk.kassa.payments.paymentAuth.*
import ru.evtatia.sdk.kassa.payments.paymentOptionList.*
import ru.evtatia.sdk.kassa.payments.secure.*
import ru.evtatia.sdk.kassa.payments.tmx.*
import ru.evtatia.sdk.kassa.payments.userAuth.*

class UserAuthModule
class UserAuthModule_ProvideAccountRepositoryFactory(m: UserAuthModule, a: Provider<Context>, b: Provider<HttpClient>) : StandInFactory<AccountRepository>()
class UserAuthModule_ProvideMetricsFactoryFactory(m: UserAuthModule) : StandInFactory<MetricsFactory>()
class UserAuthModule_ProvideMetricsLoggerFactory(m: UserAuthModule, a: Provider<PaymentGateway>, b: Provider<PaymentApi>) : StandInFactory<MetricsLogger>()
class UserAuthModule_ProvideMetricsSenderFactory(m: UserAuthModule, a: Provider<PaymentAuthProcess>) : StandInFactory<MetricsSender>()
class UserAuthModule_ProvidePaymentApiFactory(m: UserAuthModule, a: Provider<TestParameters>, b: Provider<SecureStorage>) : StandInFactory<PaymentApi>()
class UserAuthModule_ProvideTransferDataRepositoryFactory(m: UserAuthModule, a: Provider<Context>, b: Provider<PaymentParameters>, c: Provider<HttpClient>) : StandInFactory<TransferDataRepository>()
class UserAuthModule_ProvideUserAuthRepositoryFactory(m: UserAuthModule, a: Provider<TransferDataRepository>) : StandInFactory<UserAuthRepository>()
class UserAuthModule_ProvideViewModelFactory(m: UserAuthModule, a: Provider<MetricsReporter>, b: Provider<PaymentParameters>, c: Provider<TmxRepository>, d: Provider<PaymentGateway>, e: Provider<SecureStorage>, f: Provider<OptionListInteractor>, g: Provider<UserAuthRepository>, h: Provider<PaymentInteractor>) : StandInFactory<ViewModel>()
