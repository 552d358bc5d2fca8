// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.metrics

class MetricsCollector
class MetricsFactory
class MetricsLogger
class MetricsRecorder
class MetricsReporter
class MetricsSender
class MetricsSessionTracker
class MetricsTracker
