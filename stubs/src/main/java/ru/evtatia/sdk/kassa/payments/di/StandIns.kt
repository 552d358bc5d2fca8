// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.di

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.metrica.IReporter
import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.evtatia.sdk.kassa.payments.checkoutParameters.*
import ru.evtatia.sdk.kassa.payments.config.*
import ru.evtatia.sdk.kassa.payments.errorFormatter.*
import ru.evtatia.sdk.kassa.payments.extensions.*
import ru.evtatia.sdk.kassa.payments.http.*
import ru.evtatia.sdk.kassa.payments.logout.*
import ru.evtatia.sdk.kassa.payments.metrics.*
import ru.evtatia.sdk.kassa.payments.model.*
import ru.evtatia.sdk.kassa.payments.navigation.*
import ru.evtatia.sdk.kassa.payments.payment.*
import ru.evtatia.sdk.kassa.payments.payment.googlePay.*
import ru.evtatia.sdk.kassa.payments.payment.loadOptionList.*
import ru.evtatia.sdk.kassa.payments.payment.loadPaymentInfo.*
import ru.evtatia.sdk.kassa.payments.payment.unbindCard.*
import ru.evtatia.sdk.kassa.payments.paymentOptionList.*
import ru.evtatia.sdk.kassa.payments.paymentOptionList.unbind.*
import ru.evtatia.sdk.kassa.payments.secure.*
import ru.evtatia.sdk.kassa.payments.tmx.*
import ru.evtatia.sdk.tmx.*

interface CheckoutComponent {
    fun createViewModelFactory(): ViewModelProvider.Factory
}

abstract class StandInFactory<T> : Provider<T> {
    /**
     * Always throws UnsupportedOperationException instead of returning an instance, as a
     * javax.inject.Provider's get() is meant to, so code that resolves any of the factories below
     * fails at runtime.
     */
    override fun get(): T = throw UnsupportedOperationException("stand-in")
}

class CoreModule
/**
 * Like each factory in this file, it does not keep its constructor arguments, so the module and
 * the providers passed in have no effect on anything.
 */
class CoreModule_ProvideErrorFormatterFactory(m: CoreModule, a: Provider<Context>) : StandInFactory<ErrorFormatter>()
class CoreModule_ProvideNavigationHandlerFactory(m: CoreModule) : StandInFactory<NavigationHandler>()
class CoreModule_ProvidePaymentEventHandlerFactory(m: CoreModule) : StandInFactory<PaymentEventHandler>()
class CoreModule_ProvidePaymentSettingsFactory(m: CoreModule, a: Provider<Context>, b: Provider<PaymentParameters>, c: Provider<TestParameters>) : StandInFactory<PaymentSettings>()
class CoreModule_ProvideTmxProfilerFactory(m: CoreModule, a: Provider<Context>) : StandInFactory<TmxProfiler>()
class CoreModule_ProvideTmxRepositoryFactory(m: CoreModule) : StandInFactory<TmxRepository>()
class EncryptionModule
class EncryptionModule_ProvideDecrypterFactory(m: EncryptionModule, a: Provider<SecureKeyStore>, b: Provider<SecureRepository>) : StandInFactory<Decrypter>()
class EncryptionModule_ProvideEncrypterFactory(m: EncryptionModule, a: Provider<SecureKeyStore>, b: Provider<SecureRepository>) : StandInFactory<Encrypter>()
class EncryptionModule_ProvideSecureKeyStoreFactory(m: EncryptionModule, a: Provider<SharedPreferences>) : StandInFactory<SecureKeyStore>()
class EncryptionModule_ProvideSecureRepositoryFactory(m: EncryptionModule, a: Provider<Context>, b: Provider<MetricsRecorder>) : StandInFactory<SecureRepository>()
class HttpModule
class HttpModule_ProvideExtensionsFactory(m: HttpModule, a: Provider<Context>, b: Provider<OkHttpClient>, c: Provider<MetricsCollector>) : StandInFactory<HttpExtensions>()
class HttpModule_ProvideHttpClientFactory(m: HttpModule, a: Provider<ConfigRepository>) : StandInFactory<HttpClient>()
class LoadOptionListModule
class LoadOptionListModule_ProvideLoadOptionListInteractorFactory(m: LoadOptionListModule, a: Provider<Context>, b: Provider<HttpClient>, c: Provider<HttpExtensions>, d: Provider<PaymentParameters>, e: Provider<TestParameters>, f: Provider<SecureStorage>, g: Provider<MetricsRecorder>, h: Provider<ConfigRepository>) : StandInFactory<LoadOptionListInteractor>()
class MetricsModule
class MetricsModule_ProvideMetricsCollectorFactory(m: MetricsModule, a: Provider<TestParameters>, b: Provider<IReporter>) : StandInFactory<MetricsCollector>()
class MetricsModule_ProvideMetricsRecorderFactory(m: MetricsModule, a: Provider<IReporter>) : StandInFactory<MetricsRecorder>()
class MetricsModule_ProvideMetricsReporterFactory(m: MetricsModule, a: Provider<IReporter>) : StandInFactory<MetricsReporter>()
class MetricsModule_ProvideMetricsSessionTrackerFactory(m: MetricsModule, a: Provider<IReporter>) : StandInFactory<MetricsSessionTracker>()
class MetricsModule_ProvideMetricsTrackerFactory(m: MetricsModule, a: Provider<MetricsReporter>, b: Provider<MetricsLogger>, c: Provider<MetricsFactory>) : StandInFactory<MetricsTracker>()
class OkHttpModule
class OkHttpModule_ProvideOkHttpClientFactory(m: OkHttpModule, a: Provider<Context>, b: Provider<TestParameters>) : StandInFactory<OkHttpClient>()
class PaymentGatewayModule
class PaymentGatewayModule_ProvidePaymentGatewayFactory(m: PaymentGatewayModule, a: Provider<SecureStorage>, b: Provider<SharedPreferences>, c: Provider<TestParameters>) : StandInFactory<PaymentGateway>()
class PaymentMethodsModule
class PaymentMethodsModule_ProvideGooglePayInteractorFactory(m: PaymentMethodsModule, a: Provider<Context>, b: Provider<PaymentParameters>, c: Provider<TestParameters>, d: Provider<PaymentInteractor>, e: Provider<MetricsRecorder>, f: Provider<ConfigRepository>) : StandInFactory<GooglePayInteractor>()
class PaymentMethodsModule_ProvideLoadPaymentInfoUseCaseFactory(m: PaymentMethodsModule, a: Provider<HttpClient>, b: Provider<HttpExtensions>, c: Provider<SecureStorage>, d: Provider<PaymentParameters>, e: Provider<TestParameters>) : StandInFactory<LoadPaymentInfoUseCase>()
class PaymentOptionListModule
class PaymentOptionListModule_ProvideOptionListCacheFactory(m: PaymentOptionListModule, a: Provider<ConfigRepository>) : StandInFactory<OptionListCache>()
class PaymentOptionListModule_ProvideOptionListInteractorFactory(m: PaymentOptionListModule, a: Provider<PaymentParameters>, b: Provider<LoadOptionListInteractor>, c: Provider<PaymentHandler>, d: Provider<LoadPaymentInfoUseCase>, e: Provider<PaymentGateway>, f: Provider<GooglePayInteractor>, g: Provider<PaymentEventHandler>, h: Provider<PaymentInteractor>, i: Provider<OptionListStore>) : StandInFactory<OptionListInteractor>()
class PaymentOptionListModule_ProvideOptionListStoreFactory(m: PaymentOptionListModule) : StandInFactory<OptionListStore>()
class PaymentOptionListModule_ProvidePaymentHandlerFactory(m: PaymentOptionListModule, a: Provider<PaymentSource>) : StandInFactory<PaymentHandler>()
class PaymentOptionListModule_ProvidePaymentInteractorFactory(m: PaymentOptionListModule, a: Provider<PaymentSource>) : StandInFactory<PaymentInteractor>()
class PaymentOptionListModule_ProvidePaymentSourceFactory(m: PaymentOptionListModule) : StandInFactory<PaymentSource>()
class PaymentOptionListModule_ProvideUnbindOptionRepositoryFactory(m: PaymentOptionListModule, a: Provider<UnbindCardRepository>, b: Provider<PaymentInteractor>) : StandInFactory<UnbindOptionRepository>()
class PaymentOptionListModule_ProvideViewModelFactory(m: PaymentOptionListModule, a: Provider<OptionListInteractor>, b: Provider<PaymentParameters>, c: Provider<String>, d: Provider<MetricsReporter>, e: Provider<MetricsLogger>, f: Provider<MetricsFactory>, g: Provider<LogoutInteractor>, h: Provider<PaymentSettings>, i: Provider<UnbindOptionRepository>, j: Provider<OptionListStore>, k: Provider<OptionListCache>, l: Provider<ConfigRepository>) : StandInFactory<ViewModel>()
class ReporterModule
class ReporterModule_ProvideReporterFactory(m: ReporterModule, a: Provider<Context>) : StandInFactory<IReporter>()
class SharedPreferencesModule
class SharedPreferencesModule_ProvideSharedPreferencesFactory(m: SharedPreferencesModule, a: Provider<Context>, b: Provider<TestParameters>) : StandInFactory<SharedPreferences>()
class TokenStorageModule
class TokenStorageModule_ProvideSecureStorageFactory(m: TokenStorageModule, a: Provider<SharedPreferences>, b: Provider<Encrypter>, c: Provider<Decrypter>) : StandInFactory<SecureStorage>()
class ViewModelFactoryModule
