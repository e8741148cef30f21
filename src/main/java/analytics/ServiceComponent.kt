package analytics

/** A part of the analytics service, usable once the service's [AnalyticsService.start] has run. */
abstract class ServiceComponent {
    @JvmField
    var initialized = false
}
