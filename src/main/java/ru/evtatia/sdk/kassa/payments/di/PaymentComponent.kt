/*
 * Wires the payment checkout's object graph with Dagger's runtime helpers. The constructor takes
 * the module objects plus the context and parameter objects, and its init block turns each
 * dependency into a javax.inject Provider stored in a public lateinit field. Providers are built
 * from module factory classes that receive providers made earlier, so the graph is assembled
 * top-down: context and parameters, HTTP and configuration, metrics, encryption and secure
 * storage, payment option loading, user auth, contract, payment auth, unbind and tokenize.
 * Providers wrapped in DoubleCheck give out one cached instance for the component's lifetime,
 * while the others go back to their module on every get(). createViewModelFactory then exposes six
 * ViewModel providers under string keys, reading fields the constructor has already filled.
 */
package ru.evtatia.sdk.kassa.payments.di

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelKeyedFactory
import androidx.lifecycle.ViewModelProvider

import com.yandex.metrica.IReporter

import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.MapBuilder
import dagger.internal.Preconditions

import javax.inject.Provider

import okhttp3.OkHttpClient

import ru.evtatia.sdk.auth.account.AccountRepository
import ru.evtatia.sdk.auth.transferData.TransferDataRepository
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigModule
import ru.evtatia.sdk.kassa.payments.config.ConfigModule_ProvideConfigRepositoryFactory
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.contract.ContractStore
import ru.evtatia.sdk.kassa.payments.contract.di.ContractModule
import ru.evtatia.sdk.kassa.payments.contract.di.ContractModule_ProvideContractStoreFactory
import ru.evtatia.sdk.kassa.payments.contract.di.ContractModule_ProvideLogoutInteractorFactory
import ru.evtatia.sdk.kassa.payments.contract.di.ContractModule_ProvideLogoutRepositoryFactory
import ru.evtatia.sdk.kassa.payments.contract.di.ContractModule_ProvideTokenizeInteractorFactory
import ru.evtatia.sdk.kassa.payments.contract.di.ContractModule_ProvideViewModelFactory
import ru.evtatia.sdk.kassa.payments.errorFormatter.ErrorFormatter
import ru.evtatia.sdk.kassa.payments.extensions.HttpExtensions
import ru.evtatia.sdk.kassa.payments.http.HttpClient
import ru.evtatia.sdk.kassa.payments.logout.LogoutInteractor
import ru.evtatia.sdk.kassa.payments.logout.LogoutRepository
import ru.evtatia.sdk.kassa.payments.metrics.MetricsCollector
import ru.evtatia.sdk.kassa.payments.metrics.MetricsFactory
import ru.evtatia.sdk.kassa.payments.metrics.MetricsLogger
import ru.evtatia.sdk.kassa.payments.metrics.MetricsRecorder
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.metrics.MetricsSender
import ru.evtatia.sdk.kassa.payments.metrics.MetricsSessionTracker
import ru.evtatia.sdk.kassa.payments.metrics.MetricsTracker
import ru.evtatia.sdk.kassa.payments.model.PaymentSettings
import ru.evtatia.sdk.kassa.payments.navigation.NavigationHandler
import ru.evtatia.sdk.kassa.payments.payment.PaymentApi
import ru.evtatia.sdk.kassa.payments.payment.PaymentEventHandler
import ru.evtatia.sdk.kassa.payments.payment.PaymentGateway
import ru.evtatia.sdk.kassa.payments.payment.PaymentHandler
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.payment.PaymentSource
import ru.evtatia.sdk.kassa.payments.payment.googlePay.GooglePayInteractor
import ru.evtatia.sdk.kassa.payments.payment.loadOptionList.LoadOptionListInteractor
import ru.evtatia.sdk.kassa.payments.payment.loadPaymentInfo.LoadPaymentInfoUseCase
import ru.evtatia.sdk.kassa.payments.payment.tokenize.TokenizeInteractor
import ru.evtatia.sdk.kassa.payments.payment.unbindCard.UnbindCardRepository
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthFlow
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthHandler
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthInteractor
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthProcess
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthRouter
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthStarter
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule_ProvidePaymentAuthFlowFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule_ProvidePaymentAuthHandlerFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule_ProvidePaymentAuthInteractorFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule_ProvidePaymentAuthProcessFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule_ProvidePaymentAuthRouterFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule_ProvidePaymentAuthStarterFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule_ProvideViewModelFactory
import ru.evtatia.sdk.kassa.payments.paymentOptionList.OptionListCache
import ru.evtatia.sdk.kassa.payments.paymentOptionList.OptionListInteractor
import ru.evtatia.sdk.kassa.payments.paymentOptionList.OptionListStore
import ru.evtatia.sdk.kassa.payments.paymentOptionList.unbind.UnbindOptionRepository
import ru.evtatia.sdk.kassa.payments.secure.Decrypter
import ru.evtatia.sdk.kassa.payments.secure.Encrypter
import ru.evtatia.sdk.kassa.payments.secure.SecureKeyStore
import ru.evtatia.sdk.kassa.payments.secure.SecureRepository
import ru.evtatia.sdk.kassa.payments.secure.SecureStorage
import ru.evtatia.sdk.kassa.payments.tmx.TmxRepository
import ru.evtatia.sdk.kassa.payments.tokenize.TokenizeRepository
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeModule
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeModule_ProvideTokenizeRepositoryFactory
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeModule_ProvideViewModelFactory
import ru.evtatia.sdk.kassa.payments.unbind.UnbindRepository
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindModule
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindModule_ProvideUnbindCardRepositoryFactory
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindModule_ProvideUnbindRepositoryFactory
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindModule_ProvideViewModelFactory
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthRepository
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthModule_ProvideAccountRepositoryFactory
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthModule_ProvideMetricsFactoryFactory
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthModule_ProvideMetricsLoggerFactory
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthModule_ProvideMetricsSenderFactory
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthModule_ProvidePaymentApiFactory
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthModule_ProvideTransferDataRepositoryFactory
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthModule_ProvideUserAuthRepositoryFactory
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthModule_ProvideViewModelFactory
import ru.evtatia.sdk.tmx.TmxProfiler

/**
 * Implements CheckoutComponent by holding one Provider per dependency. To trace a dependency,
 * follow each module parameter's declared type rather than its name, because the type decides
 * which factory classes the module is handed to in initProviders.
 */
@Suppress("LongMethod", "LargeClass", "ConstructorParameterNaming", "LongParameterList")
class PaymentComponent(
    activityModule: ViewModelFactoryModule,
    optionsModule: SharedPreferencesModule,
    networkModule: EncryptionModule,
    securityModule: TokenStorageModule,
    httpModule: PaymentGatewayModule,
    reporterModule: ReporterModule,
    metricsModule: MetricsModule,
    secureModule: OkHttpModule,
    configModule: HttpModule,
    loadOptionModule: PaymentMethodsModule,
    paymentModule: PaymentOptionListModule,
    contractModule: LoadOptionListModule,
    dataModule: CoreModule,
    userAuthModule: UserAuthModule,
    contractDiModule: ContractModule,
    paymentAuthModule: PaymentAuthModule,
    configDiModule: ConfigModule,
    unbindModule: UnbindModule,
    tokenizeModule: TokenizeModule,
    context: Context,
    paymentParameters: PaymentParameters,
    testParameters: TestParameters,
    uiParameters: UiParameters,
    optionalString: String?
) : CheckoutComponent {

    /**
     * These plain values are set before the init block below runs, because Kotlin runs property
     * initializers and init blocks in declaration order. Moving init above them would leave them
     * unassigned while initProviders executes.
     */
    val uiParameters: UiParameters = uiParameters

    /**
     * Holds the same PaymentOptionListModule object that initProviders receives as paymentModule.
     * It is therefore the module behind every PaymentOptionListModule_* factory below.
     */
    val sessionModule: PaymentOptionListModule = paymentModule

    val context: Context = context

    val activityModule: ViewModelFactoryModule = activityModule

    val paymentParameters: PaymentParameters = paymentParameters

    val testParameters: TestParameters = testParameters

    /**
     * Holds the HttpModule object that initProviders receives as configModule, which is the module
     * used by the extensions and HTTP client factories.
     */
    val sharedModule: HttpModule = configModule

    /**
     * Each of these fields is assigned once, in initProviders. Reading one before its assignment
     * throws UninitializedPropertyAccessException. For that reason, every factory call in
     * initProviders may only reference fields assigned above it.
     */
    lateinit var contextProvider: Provider<Context>
    lateinit var errorFormatterProvider: Provider<ErrorFormatter>
    lateinit var paymentParametersProvider: Provider<PaymentParameters>
    lateinit var testParametersProvider: Provider<TestParameters>
    lateinit var okHttpClientProvider: Provider<OkHttpClient>
    lateinit var reporterProvider: Provider<IReporter>
    lateinit var metricsCollectorProvider: Provider<MetricsCollector>
    lateinit var extensionsProvider: Provider<HttpExtensions>
    lateinit var configProvider: Provider<ConfigRepository>
    lateinit var httpClientProvider: Provider<HttpClient>
    lateinit var sharedPreferencesProvider: Provider<SharedPreferences>
    lateinit var secureKeyStoreProvider: Provider<SecureKeyStore>
    lateinit var metricsRecorderProvider: Provider<MetricsRecorder>
    lateinit var secureRepositoryProvider: Provider<SecureRepository>
    lateinit var secureProvider: Provider<Encrypter>
    lateinit var secureCipherProvider: Provider<Decrypter>
    lateinit var secureStorageProvider: Provider<SecureStorage>
    lateinit var loadOptionListInteractorProvider: Provider<LoadOptionListInteractor>
    lateinit var paymentSourceProvider: Provider<PaymentSource>
    lateinit var paymentHandlerProvider: Provider<PaymentHandler>
    lateinit var loadPaymentInfoUseCaseProvider: Provider<LoadPaymentInfoUseCase>
    lateinit var paymentGatewayProvider: Provider<PaymentGateway>
    lateinit var paymentInteractorProvider: Provider<PaymentInteractor>
    lateinit var googlePayInteractorProvider: Provider<GooglePayInteractor>
    lateinit var paymentEventHandlerProvider: Provider<PaymentEventHandler>
    lateinit var optionListStoreProvider: Provider<OptionListStore>
    lateinit var optionListInteractorProvider: Provider<OptionListInteractor>
    /**
     * Typed as Provider<String> but filled with InstanceFactory.createNullable, so get() returns
     * null when the constructor's optionalString was null. Consumers must tolerate that.
     */
    lateinit var optionalStringProvider: Provider<String>
    lateinit var metricsReporterProvider: Provider<MetricsReporter>
    lateinit var paymentApiProvider: Provider<PaymentApi>
    lateinit var metricsLoggerProvider: Provider<MetricsLogger>
    lateinit var metricsFactoryProvider: Provider<MetricsFactory>
    lateinit var paymentAuthProcessProvider: Provider<PaymentAuthProcess>
    lateinit var tmxRepositoryProvider: Provider<TmxRepository>
    lateinit var logoutRepositoryProvider: Provider<LogoutRepository>
    lateinit var logoutInteractorProvider: Provider<LogoutInteractor>
    lateinit var paymentSettingsProvider: Provider<PaymentSettings>
    lateinit var unbindCardRepositoryProvider: Provider<UnbindCardRepository>
    lateinit var unbindOptionRepositoryProvider: Provider<UnbindOptionRepository>
    lateinit var optionListCacheProvider: Provider<OptionListCache>
    lateinit var paymentOptionListViewModelProvider: Provider<ViewModel>
    lateinit var transferDataRepositoryProvider: Provider<TransferDataRepository>
    lateinit var userAuthRepositoryProvider: Provider<UserAuthRepository>
    lateinit var moneyAuthViewModelProvider: Provider<ViewModel>
    lateinit var accountRepositoryProvider: Provider<AccountRepository>
    lateinit var contractStoreProvider: Provider<ContractStore>
    lateinit var metricsTrackerProvider: Provider<MetricsTracker>
    lateinit var contractViewModelProvider: Provider<ViewModel>
    lateinit var tmxProfilerProvider: Provider<TmxProfiler>
    lateinit var paymentAuthInteractorProvider: Provider<PaymentAuthInteractor>
    lateinit var paymentAuthStarterProvider: Provider<PaymentAuthStarter>
    lateinit var paymentAuthRouterProvider: Provider<PaymentAuthRouter>
    lateinit var paymentAuthFlowProvider: Provider<PaymentAuthFlow>
    lateinit var paymentAuthHandlerProvider: Provider<PaymentAuthHandler>
    lateinit var paymentAuthViewModelProvider: Provider<ViewModel>
    lateinit var unbindRepositoryProvider: Provider<UnbindRepository>
    lateinit var unbindViewModelProvider: Provider<ViewModel>
    lateinit var tokenizeInteractorProvider: Provider<TokenizeInteractor>
    lateinit var tokenizeRepositoryProvider: Provider<TokenizeRepository>
    lateinit var metricsSenderProvider: Provider<MetricsSender>
    lateinit var tokenizeViewModelProvider: Provider<ViewModel>
    lateinit var navigationHandlerProvider: Provider<NavigationHandler>
    lateinit var metricsSessionTrackerProvider: Provider<MetricsSessionTracker>

    /**
     * Runs during construction, so every provider field is assigned before any caller can reach
     * createViewModelFactory or read a provider field.
     */
    init {
        initProviders(
            optionsModule,
            networkModule,
            securityModule,
            httpModule,
            reporterModule,
            metricsModule,
            secureModule,
            configModule,
            loadOptionModule,
            paymentModule,
            contractModule,
            dataModule,
            userAuthModule,
            contractDiModule,
            paymentAuthModule,
            configDiModule,
            unbindModule,
            tokenizeModule,
            context,
            paymentParameters,
            testParameters,
            optionalString
        )
    }

    // Builds the whole provider graph in dependency order; called once from the constructor.
    fun initProviders(
        optionsModule: SharedPreferencesModule,
        networkModule: EncryptionModule,
        securityModule: TokenStorageModule,
        httpModule: PaymentGatewayModule,
        reporterModule: ReporterModule,
        metricsModule: MetricsModule,
        secureModule: OkHttpModule,
        configModule: HttpModule,
        loadOptionModule: PaymentMethodsModule,
        paymentModule: PaymentOptionListModule,
        contractModule: LoadOptionListModule,
        dataModule: CoreModule,
        userAuthModule: UserAuthModule,
        contractDiModule: ContractModule,
        paymentAuthModule: PaymentAuthModule,
        configDiModule: ConfigModule,
        unbindModule: UnbindModule,
        tokenizeModule: TokenizeModule,
        context: Context,
        paymentParameters: PaymentParameters,
        testParameters: TestParameters,
        optionalString: String?
    ) {
        // InstanceFactory.create wraps a fixed object and rejects null; here the Kotlin type
        // already rules null out. Every later factory that needs a Context reads this one
        // provider, so all of them receive the same Context object.
        contextProvider = InstanceFactory.create(context)
        // DoubleCheck.provider does not call the wrapped factory until the first get(). It then
        // caches that result, locking so that concurrent first calls still share one instance. The
        // same wrapping marks every component-wide singleton below.
        errorFormatterProvider = DoubleCheck.provider(
            CoreModule_ProvideErrorFormatterFactory(
                dataModule,
                contextProvider
            )
        )
        // Both parameter objects are fixed for the component's lifetime. Any factory that reads
        // them sees the values given to the constructor, never later changes.
        paymentParametersProvider = InstanceFactory.create(paymentParameters)
        testParametersProvider = InstanceFactory.create(testParameters)
        // Not wrapped in DoubleCheck, so each get() runs the OkHttpModule method again. Whether
        // that yields a fresh OkHttpClient each time is up to the module. The client setup can
        // vary with the test parameters.
        okHttpClientProvider = OkHttpModule_ProvideOkHttpClientFactory(
            secureModule,
            contextProvider,
            testParametersProvider
        )
        // A single cached IReporter per component. It is shared by the metrics collector,
        // recorder, reporter and session tracker providers below, so all their events go through
        // one reporter instance.
        reporterProvider = DoubleCheck.provider(
            ReporterModule_ProvideReporterFactory(
                reporterModule,
                contextProvider
            )
        )
        // Must be assigned after reporterProvider, which it takes as input. The cached collector
        // is then passed to both the extensions provider and the config repository.
        metricsCollectorProvider = DoubleCheck.provider(
            MetricsModule_ProvideMetricsCollectorFactory(
                metricsModule,
                testParametersProvider,
                reporterProvider
            )
        )
        // Unscoped: it combines the HTTP client and the metrics collector on each get(). It feeds
        // the config, option list, payment info, unbind card, payment auth and tokenize paths.
        extensionsProvider = HttpModule_ProvideExtensionsFactory(
            configModule,
            contextProvider,
            okHttpClientProvider,
            metricsCollectorProvider
        )
        // A cached ConfigRepository that depends on extensionsProvider. That is why the extensions
        // provider, and in turn the OkHttp and metrics collector providers, must be assigned
        // before this line.
        configProvider = DoubleCheck.provider(
            ConfigModule_ProvideConfigRepositoryFactory(
                configDiModule,
                contextProvider,
                extensionsProvider,
                metricsCollectorProvider,
                testParametersProvider
            )
        )
        // An unscoped HttpClient built from the cached config repository. Placing this line above
        // configProvider would read an unassigned lateinit field during construction.
        httpClientProvider = HttpModule_ProvideHttpClientFactory(
            configModule,
            configProvider
        )
        // Unscoped, so each get() goes back to the module. It is feeding the key store, secure
        // storage and payment gateway factories.
        sharedPreferencesProvider = SharedPreferencesModule_ProvideSharedPreferencesFactory(
            optionsModule,
            contextProvider,
            testParametersProvider
        )
        // The cached SecureKeyStore reads the shared preferences provider. It is later handed to
        // the Encrypter, the Decrypter and the logout repository, so all three receive the same
        // key store instance.
        secureKeyStoreProvider = DoubleCheck.provider(
            EncryptionModule_ProvideSecureKeyStoreFactory(
                networkModule,
                sharedPreferencesProvider
            )
        )
        // Must be assigned before secureRepositoryProvider, which takes the cached recorder as
        // input. The recorder is also used by option loading, Google Pay and the payment auth
        // handler.
        metricsRecorderProvider = DoubleCheck.provider(
            MetricsModule_ProvideMetricsRecorderFactory(
                metricsModule,
                reporterProvider
            )
        )
        // A cached SecureRepository built from the context and the metrics recorder. One instance
        // is shared by the Encrypter, the Decrypter and the logout repository.
        secureRepositoryProvider = DoubleCheck.provider(
            EncryptionModule_ProvideSecureRepositoryFactory(
                networkModule,
                contextProvider,
                metricsRecorderProvider
            )
        )
        // The Encrypter and the Decrypter below receive the same cached SecureKeyStore and
        // SecureRepository, so both work against identical instances within one component.
        secureProvider = DoubleCheck.provider(
            EncryptionModule_ProvideEncrypterFactory(
                networkModule,
                secureKeyStoreProvider,
                secureRepositoryProvider
            )
        )
        // Paired with the Encrypter above using the same inputs. Both must exist before
        // secureStorageProvider, which takes them together.
        secureCipherProvider = DoubleCheck.provider(
            EncryptionModule_ProvideDecrypterFactory(
                networkModule,
                secureKeyStoreProvider,
                secureRepositoryProvider
            )
        )
        // A cached SecureStorage combining shared preferences with the Encrypter and Decrypter.
        // Twelve later providers take it, from option loading to tokenize, so they all share this
        // one storage object.
        secureStorageProvider = DoubleCheck.provider(
            TokenStorageModule_ProvideSecureStorageFactory(
                securityModule,
                sharedPreferencesProvider,
                secureProvider,
                secureCipherProvider
            )
        )
        // A cached interactor with nine inputs, including the HTTP client, extensions, secure
        // storage, the metrics recorder and config. All of them must already be assigned at this
        // point.
        loadOptionListInteractorProvider = DoubleCheck.provider(
            LoadOptionListModule_ProvideLoadOptionListInteractorFactory(
                contractModule,
                contextProvider,
                httpClientProvider,
                extensionsProvider,
                paymentParametersProvider,
                testParametersProvider,
                secureStorageProvider,
                metricsRecorderProvider,
                configProvider
            )
        )
        // One cached PaymentSource, handed to both the payment handler and the payment interactor
        // below. Those two therefore operate on the same source object.
        paymentSourceProvider = DoubleCheck.provider(
            PaymentOptionListModule_ProvidePaymentSourceFactory(
                paymentModule
            )
        )
        paymentHandlerProvider = DoubleCheck.provider(
            PaymentOptionListModule_ProvidePaymentHandlerFactory(
                paymentModule,
                paymentSourceProvider
            )
        )
        // Unscoped, so each get() asks PaymentMethodsModule for a new use case built from the HTTP
        // client, the extensions, secure storage and the parameters.
        loadPaymentInfoUseCaseProvider = PaymentMethodsModule_ProvideLoadPaymentInfoUseCaseFactory(
            loadOptionModule,
            httpClientProvider,
            extensionsProvider,
            secureStorageProvider,
            paymentParametersProvider,
            testParametersProvider
        )
        // A cached gateway over secure storage, shared preferences and test parameters. It is
        // reused by the option list interactor, the metrics logger, the logout repository, the
        // money auth ViewModel and the payment auth handler.
        paymentGatewayProvider = DoubleCheck.provider(
            PaymentGatewayModule_ProvidePaymentGatewayFactory(
                httpModule,
                secureStorageProvider,
                sharedPreferencesProvider,
                testParametersProvider
            )
        )
        // The cached PaymentInteractor is passed to nine later providers, including Google Pay,
        // option list, logout, unbind, contract, money auth and tokenize. A change to its lifetime
        // therefore affects every one of those paths.
        paymentInteractorProvider = DoubleCheck.provider(
            PaymentOptionListModule_ProvidePaymentInteractorFactory(
                paymentModule,
                paymentSourceProvider
            )
        )
        // Placed after paymentInteractorProvider because it takes the interactor as input, along
        // with config and the metrics recorder.
        googlePayInteractorProvider = DoubleCheck.provider(
            PaymentMethodsModule_ProvideGooglePayInteractorFactory(
                loadOptionModule,
                contextProvider,
                paymentParametersProvider,
                testParametersProvider,
                paymentInteractorProvider,
                metricsRecorderProvider,
                configProvider
            )
        )
        // Cached, so the option list interactor and the contract store receive one shared
        // PaymentEventHandler.
        paymentEventHandlerProvider = DoubleCheck.provider(
            CoreModule_ProvidePaymentEventHandlerFactory(
                dataModule
            )
        )
        // One cached OptionListStore, shared by the option list interactor, the option list
        // ViewModel and the contract ViewModel.
        optionListStoreProvider = DoubleCheck.provider(
            PaymentOptionListModule_ProvideOptionListStoreFactory(
                paymentModule
            )
        )
        // A cached interactor with ten inputs, so every provider listed here must be assigned
        // above. Both the payment option list ViewModel and the money auth ViewModel receive this
        // same instance.
        optionListInteractorProvider = DoubleCheck.provider(
            PaymentOptionListModule_ProvideOptionListInteractorFactory(
                paymentModule,
                paymentParametersProvider,
                loadOptionListInteractorProvider,
                paymentHandlerProvider,
                loadPaymentInfoUseCaseProvider,
                paymentGatewayProvider,
                googlePayInteractorProvider,
                paymentEventHandlerProvider,
                paymentInteractorProvider,
                optionListStoreProvider
            )
        )
        // createNullable, unlike create, accepts null. A null optionalString does not throw here;
        // it simply becomes the value get() returns.
        optionalStringProvider = InstanceFactory.createNullable(
            optionalString
        )
        // A cached MetricsReporter on the shared IReporter. It is passed to every ViewModel
        // provider below and to the metrics tracker.
        metricsReporterProvider = DoubleCheck.provider(
            MetricsModule_ProvideMetricsReporterFactory(
                metricsModule,
                reporterProvider
            )
        )
        // A cached PaymentApi built from test parameters and secure storage. It is used by the
        // metrics logger, the contract store and the tokenize repository.
        paymentApiProvider = DoubleCheck.provider(
            UserAuthModule_ProvidePaymentApiFactory(
                userAuthModule,
                testParametersProvider,
                secureStorageProvider
            )
        )
        // Must follow both paymentGatewayProvider and paymentApiProvider, because the cached
        // logger takes both as inputs.
        metricsLoggerProvider = DoubleCheck.provider(
            UserAuthModule_ProvideMetricsLoggerFactory(
                userAuthModule,
                paymentGatewayProvider,
                paymentApiProvider
            )
        )
        // A cached MetricsFactory that needs only the module. It is shared by the option list
        // ViewModel and the metrics tracker.
        metricsFactoryProvider = DoubleCheck.provider(
            UserAuthModule_ProvideMetricsFactoryFactory(
                userAuthModule
            )
        )
        // One cached PaymentAuthProcess per component. The logout repository, contract ViewModel,
        // payment auth handler, tokenize repository and metrics sender all receive this same
        // instance.
        paymentAuthProcessProvider = DoubleCheck.provider(
            PaymentAuthModule_ProvidePaymentAuthProcessFactory(
                paymentAuthModule,
                testParametersProvider,
                secureStorageProvider
            )
        )
        // A cached TmxRepository, shared by logout, money auth, payment auth and tokenize.
        tmxRepositoryProvider = DoubleCheck.provider(
            CoreModule_ProvideTmxRepositoryFactory(
                dataModule
            )
        )
        // Unscoped, with 11 inputs, including every encryption piece and the TMX repository. Each
        // get() asks ContractModule for a repository again.
        logoutRepositoryProvider = ContractModule_ProvideLogoutRepositoryFactory(
            contractDiModule,
            contextProvider,
            paymentGatewayProvider,
            secureStorageProvider,
            paymentAuthProcessProvider,
            tmxRepositoryProvider,
            paymentParametersProvider,
            secureKeyStoreProvider,
            secureProvider,
            secureRepositoryProvider,
            secureCipherProvider,
            paymentInteractorProvider
        )
        // Also unscoped, and it wraps logoutRepositoryProvider. How many logout repositories
        // appear therefore depends on how often the module calls that provider.
        logoutInteractorProvider = ContractModule_ProvideLogoutInteractorFactory(
            contractDiModule,
            logoutRepositoryProvider
        )
        // Unscoped: the settings are rebuilt from the context and the parameters on each get().
        paymentSettingsProvider = CoreModule_ProvidePaymentSettingsFactory(
            dataModule,
            contextProvider,
            paymentParametersProvider,
            testParametersProvider
        )
        // A cached repository over the HTTP client, parameters, secure storage and extensions. The
        // unbind option repository and the unbind repository share this one instance.
        unbindCardRepositoryProvider = DoubleCheck.provider(
            UnbindModule_ProvideUnbindCardRepositoryFactory(
                unbindModule,
                httpClientProvider,
                paymentParametersProvider,
                secureStorageProvider,
                testParametersProvider,
                extensionsProvider
            )
        )
        // A cached repository combining the shared unbind card repository with the payment
        // interactor. It is used only by the payment option list ViewModel provider.
        unbindOptionRepositoryProvider = DoubleCheck.provider(
            PaymentOptionListModule_ProvideUnbindOptionRepositoryFactory(
                paymentModule,
                unbindCardRepositoryProvider,
                paymentInteractorProvider
            )
        )
        // A cached cache that depends only on config. It is shared by the option list ViewModel
        // and the tokenize interactor.
        optionListCacheProvider = DoubleCheck.provider(
            PaymentOptionListModule_ProvideOptionListCacheFactory(
                paymentModule,
                configProvider
            )
        )
        // Unscoped: each get() builds a new ViewModel from 12 providers. The DoubleCheck-cached
        // services among them are still shared with the other ViewModels of this component.
        paymentOptionListViewModelProvider = PaymentOptionListModule_ProvideViewModelFactory(
            paymentModule,
            optionListInteractorProvider,
            paymentParametersProvider,
            optionalStringProvider,
            metricsReporterProvider,
            metricsLoggerProvider,
            metricsFactoryProvider,
            logoutInteractorProvider,
            paymentSettingsProvider,
            unbindOptionRepositoryProvider,
            optionListStoreProvider,
            optionListCacheProvider,
            configProvider
        )
        // A cached repository over the context, the payment parameters and the HTTP client. It
        // must be assigned before userAuthRepositoryProvider, which takes it as input.
        transferDataRepositoryProvider = DoubleCheck.provider(
            UserAuthModule_ProvideTransferDataRepositoryFactory(
                userAuthModule,
                contextProvider,
                paymentParametersProvider,
                httpClientProvider
            )
        )
        // A cached UserAuthRepository that wraps the transfer data repository. It is passed only
        // to the money auth ViewModel provider.
        userAuthRepositoryProvider = DoubleCheck.provider(
            UserAuthModule_ProvideUserAuthRepositoryFactory(
                userAuthModule,
                transferDataRepositoryProvider
            )
        )
        // Unscoped ViewModel provider. It reuses the cached option list interactor, gateway,
        // secure storage and payment interactor, so its state is shared with the other flows.
        moneyAuthViewModelProvider = UserAuthModule_ProvideViewModelFactory(
            userAuthModule,
            metricsReporterProvider,
            paymentParametersProvider,
            tmxRepositoryProvider,
            paymentGatewayProvider,
            secureStorageProvider,
            optionListInteractorProvider,
            userAuthRepositoryProvider,
            paymentInteractorProvider
        )
        // A cached AccountRepository over the context and the HTTP client. It is passed only to
        // the contract store.
        accountRepositoryProvider = DoubleCheck.provider(
            UserAuthModule_ProvideAccountRepositoryFactory(
                userAuthModule,
                contextProvider,
                httpClientProvider
            )
        )
        // Unscoped: each get() asks ContractModule for a new store over the cached interactor,
        // API, account repository, storage and event handler.
        contractStoreProvider = ContractModule_ProvideContractStoreFactory(
            contractDiModule,
            paymentInteractorProvider,
            paymentApiProvider,
            accountRepositoryProvider,
            secureStorageProvider,
            paymentEventHandlerProvider
        )
        // Must follow metricsReporterProvider, metricsLoggerProvider and metricsFactoryProvider,
        // which it combines into one cached tracker for the contract and tokenize ViewModels.
        metricsTrackerProvider = DoubleCheck.provider(
            MetricsModule_ProvideMetricsTrackerFactory(
                metricsModule,
                metricsReporterProvider,
                metricsLoggerProvider,
                metricsFactoryProvider
            )
        )
        // An unscoped ViewModel provider taking 14 providers. Because contractStoreProvider is
        // also unscoped, a new ViewModel may receive a new contract store, depending on how the
        // module calls it.
        contractViewModelProvider = ContractModule_ProvideViewModelFactory(
            contractDiModule,
            contextProvider,
            contractStoreProvider,
            paymentParametersProvider,
            testParametersProvider,
            logoutInteractorProvider,
            metricsReporterProvider,
            metricsTrackerProvider,
            metricsLoggerProvider,
            paymentSettingsProvider,
            paymentInteractorProvider,
            secureStorageProvider,
            paymentAuthProcessProvider,
            optionListStoreProvider,
            configProvider
        )
        // A cached TmxProfiler built from the context. It is shared by the payment auth interactor
        // and the tokenize interactor.
        tmxProfilerProvider = DoubleCheck.provider(
            CoreModule_ProvideTmxProfilerFactory(
                dataModule,
                contextProvider
            )
        )
        // A cached interactor over extensions, the HTTP client, storage, parameters and both TMX
        // pieces. The starter and the flow below receive this same instance.
        paymentAuthInteractorProvider = DoubleCheck.provider(
            PaymentAuthModule_ProvidePaymentAuthInteractorFactory(
                paymentAuthModule,
                extensionsProvider,
                httpClientProvider,
                secureStorageProvider,
                paymentParametersProvider,
                tmxProfilerProvider,
                tmxRepositoryProvider
            )
        )
        // A cached starter that must be assigned before paymentAuthRouterProvider reads it.
        paymentAuthStarterProvider = DoubleCheck.provider(
            PaymentAuthModule_ProvidePaymentAuthStarterFactory(
                paymentAuthModule,
                testParametersProvider,
                paymentAuthInteractorProvider
            )
        )
        // Unscoped router. Every router it produces is given the single cached starter.
        paymentAuthRouterProvider = PaymentAuthModule_ProvidePaymentAuthRouterFactory(
            paymentAuthModule,
            paymentAuthStarterProvider
        )
        // A cached flow that shares the payment auth interactor with the starter.
        paymentAuthFlowProvider = DoubleCheck.provider(
            PaymentAuthModule_ProvidePaymentAuthFlowFactory(
                paymentAuthModule,
                testParametersProvider,
                paymentAuthInteractorProvider
            )
        )
        // Unscoped handler combining the cached flow, gateway, auth process and metrics recorder.
        // It must precede the payment auth ViewModel provider.
        paymentAuthHandlerProvider = PaymentAuthModule_ProvidePaymentAuthHandlerFactory(
            paymentAuthModule,
            paymentAuthFlowProvider,
            paymentGatewayProvider,
            paymentAuthProcessProvider,
            metricsRecorderProvider
        )
        // Unscoped ViewModel provider. Because the router and the handler are unscoped too, each
        // ViewModel can receive its own router and handler, depending on how the module uses these
        // providers.
        paymentAuthViewModelProvider = PaymentAuthModule_ProvideViewModelFactory(
            paymentAuthModule,
            paymentAuthRouterProvider,
            paymentAuthHandlerProvider,
            metricsReporterProvider
        )
        // A cached repository that reuses the unbind card repository and the payment interactor
        // already shared with the option list path.
        unbindRepositoryProvider = DoubleCheck.provider(
            UnbindModule_ProvideUnbindRepositoryFactory(
                unbindModule,
                unbindCardRepositoryProvider,
                paymentInteractorProvider
            )
        )
        // Unscoped ViewModel provider over the metrics reporter and the cached unbind repository.
        unbindViewModelProvider = UnbindModule_ProvideViewModelFactory(
            unbindModule,
            metricsReporterProvider,
            unbindRepositoryProvider
        )
        // Unscoped tokenize interactor supplied by ContractModule. It uses the HTTP client,
        // extensions, storage, parameters, both TMX pieces and the option list cache.
        tokenizeInteractorProvider = ContractModule_ProvideTokenizeInteractorFactory(
            contractDiModule,
            httpClientProvider,
            testParametersProvider,
            extensionsProvider,
            secureStorageProvider,
            paymentParametersProvider,
            tmxProfilerProvider,
            tmxRepositoryProvider,
            optionListCacheProvider
        )
        // Unscoped repository that wraps the tokenize interactor together with the cached payment
        // interactor, API and auth process.
        tokenizeRepositoryProvider = TokenizeModule_ProvideTokenizeRepositoryFactory(
            tokenizeModule,
            paymentInteractorProvider,
            tokenizeInteractorProvider,
            paymentApiProvider,
            paymentAuthProcessProvider
        )
        // A cached sender built from the auth process. It must be assigned before
        // tokenizeViewModelProvider, the only provider here that takes it.
        metricsSenderProvider = DoubleCheck.provider(
            UserAuthModule_ProvideMetricsSenderFactory(
                userAuthModule,
                paymentAuthProcessProvider
            )
        )
        // Unscoped ViewModel provider. It combines the tokenize repository with four metrics
        // providers and the test parameters.
        tokenizeViewModelProvider = TokenizeModule_ProvideViewModelFactory(
            tokenizeModule,
            contextProvider,
            testParametersProvider,
            tokenizeRepositoryProvider,
            metricsReporterProvider,
            metricsTrackerProvider,
            metricsSenderProvider,
            metricsLoggerProvider
        )
        // No other provider in initProviders takes the cached NavigationHandler. Its single
        // instance reaches other code only through this public field.
        navigationHandlerProvider = DoubleCheck.provider(
            CoreModule_ProvideNavigationHandlerFactory(
                dataModule
            )
        )
        // Like the navigation handler, this cached tracker is not passed to any factory here. It
        // shares the component's single IReporter.
        metricsSessionTrackerProvider = DoubleCheck.provider(
            MetricsModule_ProvideMetricsSessionTrackerFactory(
                metricsModule,
                reporterProvider
            )
        )
    }

    /**
     * Each call builds a new map and a new factory, but the map holds the same provider objects.
     * Cached services are therefore shared across every factory this component returns, while
     * ViewModels are rebuilt per provider get().
     */
    override fun createViewModelFactory(): ViewModelProvider.Factory {
        // The builder is sized for the six entries added below. The map keys are the strings the
        // returned factory is given; the keys differ in casing, so a lookup must spell each one
        // exactly as put. checkNotNullFromProvides throws only when given null, and a constructor
        // result is never null here.
        return Preconditions.checkNotNullFromProvides(
            ViewModelKeyedFactory<String>(
                MapBuilder.newMapBuilder<String, Provider<ViewModel>>(6)
                    .put("PaymentOptionList", paymentOptionListViewModelProvider)
                    .put("MoneyAuth", moneyAuthViewModelProvider)
                    .put("CONTRACT", contractViewModelProvider)
                    .put("PAYMENT_AUTH", paymentAuthViewModelProvider)
                    .put("UNBIND_CARD", unbindViewModelProvider)
                    .put("TOKENIZE", tokenizeViewModelProvider).build()
            )
        )
    }
}
